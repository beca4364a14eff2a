/*
 * Listener for SlidePuzzleActivity's win animation. At the start it plays applause if sound is
 * enabled in settings. At the end it hides the win layout and posts message 1 to the activity's
 * handler.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;
import android.view.animation.Animation;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

class WinAnimationListener implements Animation.AnimationListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    WinAnimationListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (SettingsPrefs.isSoundEnabled(slidePuzzleActivity.context)) {
            // The arguments 3 and true are passed to Utils.playSound as they stand.
            Utils.playSound(slidePuzzleActivity.context, R.raw.applause, 3, true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slidePuzzleActivity.winLayout.setVisibility(View.GONE);
        // 4000L is in milliseconds, so message 1 reaches the activity's handler four seconds after
        // the animation ends.
        slidePuzzleActivity.handler.sendEmptyMessageDelayed(1, 4000L);
    }

}
