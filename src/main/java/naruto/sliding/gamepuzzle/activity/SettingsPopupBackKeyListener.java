/*
 * Key listener for a SettingsActivity popup that dismisses it on the back key.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsPopupBackKeyListener implements DialogInterface.OnKeyListener {

    final SettingsActivity settingsActivity;

    SettingsPopupBackKeyListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // Because false is returned, the event is not marked handled, and the popup's default key
        // processing still runs for back and for every other key.
        return false;
    }
}
