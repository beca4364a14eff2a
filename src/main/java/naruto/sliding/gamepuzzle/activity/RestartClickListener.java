/*
 * Restarts the current puzzle from a dialog button. It resets the player, shows the win layout and
 * hides the menu, calls restartGame on the activity, and then closes the dialog.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

import naruto.sliding.gamepuzzle.util.Utils;

class RestartClickListener implements View.OnClickListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    RestartClickListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    @Override
    public void onClick(View v) {
        Utils.resetPlayer();

        slidePuzzleActivity.winLayout.setVisibility(View.VISIBLE);
        slidePuzzleActivity.menuView.setVisibility(View.GONE);
        slidePuzzleActivity.restartGame();

        slidePuzzleActivity.dialog.dismiss();
    }
}
