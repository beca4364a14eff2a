/*
 * Handles the click for one difficulty choice in the SettingsActivity dialog. It broadcasts a
 * difficulty-update intent, records the chosen level, refreshes the label and closes the dialog.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Intent;
import android.view.View;

class DifficultyClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    /**
     * Each button gets its own listener with a fixed level, which is passed unchanged to
     * selectDifficulty.
     */
    private final int difficultyLevel;

    DifficultyClickListener(SettingsActivity settingsActivity,
                            int difficultyLevel) {
        this.settingsActivity = settingsActivity;
        this.difficultyLevel = difficultyLevel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
        settingsActivity.sendBroadcast(intent);
        settingsActivity.selectDifficulty(difficultyLevel);
        // The label is refreshed after selectDifficulty so that it shows the new level.
        settingsActivity.updateDifficultyText();
        settingsActivity.dialog.dismiss();
    }
}
