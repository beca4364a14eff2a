package naruto.sliding.gamepuzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a SettingsActivity dialog that dismisses the dialog when the back key arrives.
 */
class SettingsBackKeyListener implements DialogInterface.OnKeyListener {

    final SettingsActivity settingsActivity;

    SettingsBackKeyListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // Returning false leaves every key event unconsumed, so the dialog's own default handling
        // still runs after this one, even for back.
        return false;
    }
}
