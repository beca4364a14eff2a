/*
 * Handles a click on a SlidePuzzleActivity dialog button. It resets the shared player, closes the
 * dialog, and then either finishes the activity or moves to the next level.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

import naruto.sliding.gamepuzzle.util.Utils;

class DialogActionClickListener implements View.OnClickListener {

	final SlidePuzzleActivity slidePuzzleActivity;

	private final boolean finishOnClick;

	DialogActionClickListener(SlidePuzzleActivity slidePuzzleActivity, boolean finishOnClick) {
		this.slidePuzzleActivity = slidePuzzleActivity;
		this.finishOnClick = finishOnClick;
	}

	@Override
	public void onClick(View v) {
            Utils.resetPlayer();
            slidePuzzleActivity.dialog.dismiss();
            // The constructor flag picks the branch: true ends the activity and false continues
            // with nextLevel.
            if (finishOnClick) {
                slidePuzzleActivity.finish();
            } else {
                slidePuzzleActivity.nextLevel();
            }
	}
}
