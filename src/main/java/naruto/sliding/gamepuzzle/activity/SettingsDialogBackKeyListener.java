package naruto.sliding.gamepuzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for a SettingsActivity dialog that closes the dialog when it receives the back key.
 */
class SettingsDialogBackKeyListener implements DialogInterface.OnKeyListener {

    final SettingsActivity settingsActivity;

    SettingsDialogBackKeyListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // The false result means no key is consumed here, so the dialog's default key handling
        // still runs, including for the back key.
        return false;
    }
}
