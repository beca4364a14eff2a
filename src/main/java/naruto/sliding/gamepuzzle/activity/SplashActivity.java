package naruto.sliding.gamepuzzle.activity;

import android.content.Context;
import android.os.Bundle;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;

/**
 * Launcher screen: shows the splash, then SplashHandler opens the home screen.
 */
public class SplashActivity extends BaseActivity {

	SplashHandler handler;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		context = this;
		handler = new SplashHandler(this);
		// Opens home after 2000 ms. Message 1 is what onDestroy cancels.
		handler.sendEmptyMessageDelayed(1, 2000L);
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early must not open the home screen afterwards.
		handler.removeMessages(1);
		super.onDestroy();
	}
}
