/*
 * Replays a finished MediaPlayer from its start when built with looping true; otherwise completion
 * leaves playback stopped.
 */
package naruto.sliding.gamepuzzle.util;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {

	private final boolean looping;

	LoopCompletionListener(boolean looping) {
		this.looping = looping;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (looping) {
			mediaplayer.seekTo(0);
			mediaplayer.start();
		}
	}
}
