/*
 * Drives the settings screen, opened from home or from the puzzle screen's settings control.
 * Difficulty and empty-cell choices are made in dialogs and stored. During a game, a difficulty
 * change needs confirmation, and back reports RESULT_OK only once one is made. Each toggle flips
 * from its row or its box and is kept, and share, more apps and rate send store intents.
 * Preferences carry over between steps within a test, so later checks depend on earlier clicks.
 */
package naruto.sliding.gamepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import naruto.sliding.gamepuzzle.PhotoPuzzleApplication;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.Screens;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private SettingsActivity openFromHome() {
        HomeActivity home = Screens.open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.setting_layout).performClick();
        return Screens.next(home);
    }

    /** Settings as the puzzle screen's settings control opens it. */
    private ActivityController<SettingsActivity> openFromGame() {
        // Opening the puzzle first means settings arrives through startActivityForResult with
        // game_running true, as the game's settings button sends it.
        SlidePuzzleActivity game = Screens.open(new Intent(app, SlidePuzzleActivity.class));
        game.findViewById(R.id.settings_button).performClick();
        return Screens.controller(shadowOf(game).getNextStartedActivityForResult().intent);
    }

    private static void click(SettingsActivity settings, int id) {
        // Clicks in whichever dialog settings.dialog holds now, then runs the looper so posted
        // work finishes.
        settings.dialog.findViewById(id).performClick();
        Screens.idle(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void difficultyAndEmptyCellAreChosenInTheirDialogs() {
        SettingsActivity settings = openFromHome();
        // Easy is the default before any choice.
        assertEquals("Easy", text(settings, R.id.difficulty_selected_textview));
        settings.findViewById(R.id.difficulty_layout).performClick();
        click(settings, R.id.medium);
        // Medium is stored as 4; later checks show easy as 3 and hard as 5.
        assertEquals(4, SettingsPrefs.getDifficultyLevel(app));
        assertEquals("Medium", text(settings, R.id.difficulty_selected_textview));
        assertFalse(settings.dialog.isShowing());

        settings.findViewById(R.id.empty_location_layout).performClick();
        click(settings, R.id.last_radiobutton);
        // "Last" is stored as 1.
        assertEquals(1, SettingsPrefs.getEmptyLocation(app));
        assertEquals("Last", text(settings, R.id.choose_location_textview));
    }

    @Test
    public void duringAGameADifficultyChangeIsConfirmedAndBackReportsIt() {
        ActivityController<SettingsActivity> controller = openFromGame();
        SettingsActivity settings = controller.get();
        assertTrue(settings.gameRunning);
        settings.findViewById(R.id.difficulty_layout).performClick();
        click(settings, R.id.easy_radiobutton);
        // Choosing the level already in play, easy, opens no confirmation, so the dialog has no ok
        // button.
        assertTrue("the level in play asks nothing", settings.dialog.findViewById(R.id.ok_button) == null);

        click(settings, R.id.hard);
        // Choosing hard during a game asks for confirmation first.
        assertEquals(app.getString(R.string.difficulty_level_confirmation),
                ((TextView) settings.dialog.findViewById(R.id.message_textview)).getText().toString());
        click(settings, R.id.cancel_button);
        // Cancelling keeps the stored level at 3.
        assertEquals(3, SettingsPrefs.getDifficultyLevel(app));
        settings.onBackPressed();
        // Nothing changed, so the game gets RESULT_CANCELED and keeps its board.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        // A new game and settings screen, so no dialog or result from the first round carries
        // over.
        settings = openFromGame().get();
        settings.findViewById(R.id.difficulty_layout).performClick();
        click(settings, R.id.hard_radiobutton);
        click(settings, R.id.ok_button);
        // Confirming stores 5 and updates the label.
        assertEquals(5, SettingsPrefs.getDifficultyLevel(app));
        assertEquals("Hard", text(settings, R.id.difficulty_selected_textview));
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // RESULT_OK is what makes SlidePuzzleActivity start a new game.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void eachToggleFlipsByRowOrBoxAndIsKept() {
        SettingsActivity settings = openFromHome();
        // Sound is on by default.
        assertTrue(checked(settings, R.id.sound_checkbox));
        settings.findViewById(R.id.sound_layout).performClick();
        assertFalse(SettingsPrefs.isSoundEnabled(app));
        assertFalse(checked(settings, R.id.sound_checkbox));
        // The box toggles the same preference as its row, turning sound back on.
        settings.findViewById(R.id.sound_checkbox).performClick();
        assertTrue(SettingsPrefs.isSoundEnabled(app));
        assertTrue(checked(settings, R.id.sound_checkbox));

        // Vibration starts on, so one click turns it off; the hint starts off, so one row click
        // turns it on.
        settings.findViewById(R.id.vibration_checkbox).performClick();
        assertFalse(SettingsPrefs.isVibrateEnabled(app));
        settings.findViewById(R.id.show_hint_layout).performClick();
        assertTrue(SettingsPrefs.isShowHintEnabled(app));

        // A new screen reads the stored values, proving the toggles were saved and not only shown.
        SettingsActivity again = openFromHome();
        assertTrue(checked(again, R.id.sound_checkbox));
        assertFalse(checked(again, R.id.vibration_checkbox));
        assertTrue(checked(again, R.id.show_hint_checkbox));
    }

    @Test
    public void shareMoreAppsAndRateSendTheStoreLinks() {
        SettingsActivity settings = openFromHome();
        settings.findViewById(R.id.share_layout).performClick();
        // Share goes through a chooser wrapping the real share intent.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the store URL from PhotoPuzzleApplication, also checked against the
        // literal below.
        assertEquals(PhotoPuzzleApplication.getStoreUrl(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://play.google.com/store/apps/details?id=naruto.sliding.gamepuzzle",
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.moreapp_layout).performClick();
        Intent moreApps = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // The market scheme opens the store app rather than a browser.
        assertEquals("market", moreApps.getData().getScheme());

        settings.findViewById(R.id.help_layout).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=naruto.sliding.gamepuzzle", rate.getDataString());
        // The three clicks started exactly three activities.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
