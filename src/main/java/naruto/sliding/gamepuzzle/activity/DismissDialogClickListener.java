/*
 * Click handler that only closes the SlidePuzzleActivity's current dialog and leaves game state
 * unchanged.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    DismissDialogClickListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    @Override
    public void onClick(View v) {
        slidePuzzleActivity.dialog.dismiss();
    }

}
