/*
 * Starts a prepared player from its beginning as soon as preparation finishes.
 */
package naruto.sliding.gamepuzzle.util;

import android.media.MediaPlayer;

class SoundStartListener implements MediaPlayer.OnPreparedListener {

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		mediaplayer.seekTo(0);
		mediaplayer.start();
	}
}
