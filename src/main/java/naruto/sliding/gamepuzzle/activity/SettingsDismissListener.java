package naruto.sliding.gamepuzzle.activity;

import android.content.DialogInterface;

/**
 * Dismiss callback that sets the SettingsActivity's difficultyDialogShown flag back to false each
 * time the dialog closes. This happens however the dialog was closed.
 */
class SettingsDismissListener implements DialogInterface.OnDismissListener {

    final SettingsActivity settingsActivity;

    SettingsDismissListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        settingsActivity.difficultyDialogShown = false;
    }
}
