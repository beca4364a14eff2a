/*
 * Click handler that finishes the SlidePuzzleActivity and then dismisses its dialog, both in the
 * same click.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    ExitClickListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    @Override
    public void onClick(View v) {
        // finish() only schedules the activity's end, so the dialog can still be dismissed after
        // it.
        slidePuzzleActivity.finish();
        slidePuzzleActivity.dialog.dismiss();
    }
}
