/*
 * Touch listener for a SlidePuzzleActivity view. It ignores both the view and the event, so it
 * gives the same answer for every touch.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockerListener implements View.OnTouchListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    TouchBlockerListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    // Consumes every touch so nothing beneath the view reacts.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
