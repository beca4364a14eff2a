/*
 * Click handler that closes the SettingsActivity dialog without changing any setting.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

class SettingsDismissClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    SettingsDismissClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.dialog.dismiss();
    }
}
