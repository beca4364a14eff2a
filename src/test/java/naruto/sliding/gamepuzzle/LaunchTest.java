/*
 * Checks how the app starts. The launcher's splash opens home only after about two seconds, and
 * the scores database exists but is empty on first start. Each home row then opens its screen.
 * Screens drives the activities and the main looper.
 */
package naruto.sliding.gamepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import naruto.sliding.gamepuzzle.activity.ChoosePhotosGridActivity;
import naruto.sliding.gamepuzzle.activity.HomeActivity;
import naruto.sliding.gamepuzzle.activity.ScoreActivity;
import naruto.sliding.gamepuzzle.activity.SettingsActivity;
import naruto.sliding.gamepuzzle.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherShowsTheSplashThenHomeWithTheScoresTableInPlace() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.open(launch);
        assertTrue(splash instanceof SplashActivity);
        // After 1000 ms nothing has started yet, so the splash really waits.
        Screens.idle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 1000 ms reaches the splash's 2000 ms delay; by then it is finishing and has
        // started HomeActivity.
        Screens.idle(1000);
        assertTrue(splash.isFinishing());
        assertTrue(Screens.next(splash) instanceof HomeActivity);

        // Fails if "photopuzzle.db" was not created on launch or its Scores table lacks these five
        // columns, since opening or querying would then throw.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("photopuzzle.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor scores = db.rawQuery("SELECT level, time, seconds, moves, hint_taken FROM Scores", null);
        // No games have been played, so the table holds no rows.
        assertEquals(0, scores.getCount());
        scores.close();
        db.close();
    }

    @Test
    public void eachHomeRowOpensItsScreen() {
        HomeActivity home = Screens.open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.new_game_layout).performClick();
        // Screens.next hides home's window and opens the screen it started last, so each click is
        // checked on its own.
        assertTrue(Screens.next(home) instanceof ChoosePhotosGridActivity);
        home.findViewById(R.id.slidepuzzle_scores_layout).performClick();
        assertTrue(Screens.next(home) instanceof ScoreActivity);
        home.findViewById(R.id.setting_layout).performClick();
        Activity settings = Screens.next(home);
        assertTrue(settings instanceof SettingsActivity);
        // Opened from home and not from a game, the extra is missing and reads as the default
        // false.
        assertFalse(settings.getIntent().getBooleanExtra("game_running", false));
    }
}
