/*
 * Handler for the splash screen. On any message it opens HomeActivity and finishes the splash
 * activity.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity splashActivity;

	SplashHandler(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Pending what-1 messages are dropped first, so a second queued delivery cannot start
		// HomeActivity again.
		splashActivity.handler.removeMessages(1);
		Intent intent = new Intent(splashActivity.context, HomeActivity.class);
		splashActivity.startActivity(intent);
		splashActivity.finish();
	}
}
