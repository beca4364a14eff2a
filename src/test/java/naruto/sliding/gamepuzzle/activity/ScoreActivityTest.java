/*
 * Seeds the score store with three games, two easy and one hard, then checks the score screens
 * built from them. Each level shows its best time, and a level's detail list marks the fastest
 * game. A reset empties only that level, and a level with no games says so. Each test starts from
 * a freshly opened database.
 */
package naruto.sliding.gamepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.Screens;
import naruto.sliding.gamepuzzle.database.ScoreStorage;
import naruto.sliding.gamepuzzle.model.GameRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void store(String level, String time, String seconds, String moves, String hint) {
        GameRecord record = new GameRecord();
        record.setLevel(level);
        record.setTime(time);
        record.setSeconds(seconds);
        record.setMoves(moves);
        record.setHintTaken(hint);
        // Asserted so that a failed insert stops the test at setup, not at a later, less clear
        // check.
        assertTrue(ScoreStorage.insertRecord(app, record));
    }

    @Before
    public void setUp() throws Exception {
        // PhotoPuzzleDatabase keeps one helper per process; clearing it makes this test's app open
        // its own database files.
        Screens.forgetDatabase();
        // Replaces Robolectric's paused AsyncTask executor with one that runs each task at once on
        // the calling thread, so any such work completes without looping.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store("easy_level", "00:40", "40", "30", "false");
        // Faster than the first easy game (9 s against 40 s) but with more moves, and taken with a
        // hint.
        store("easy_level", "00:09", "9", "50", "true");
        // No medium game is stored, which the medium checks rely on.
        store("hard_level", "01:10", "70", "90", "false");
    }

    private ScoreActivity openScores() {
        HomeActivity home = Screens.open(new Intent(app, HomeActivity.class));
        home.findViewById(R.id.slidepuzzle_scores_layout).performClick();
        return Screens.next(home);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A score row's number, time, moves and hint columns, as shown. */
    private static String row(View row) {
        return text(row, R.id.no_textview) + " " + text(row, R.id.time_textview) + " "
                + text(row, R.id.moves_textview) + " " + text(row, R.id.helptaken_textview);
    }

    @Test
    public void eachLevelShowsItsFastestTimeAndALevelWithoutGamesShowsNone() {
        ScoreActivity scores = openScores();
        // 00:09 wins over 00:40 despite 50 moves against 30, so the best game is chosen by time.
        assertEquals("High score 00:09", text(scores.getWindow().getDecorView(), R.id.easy_highscore_textview));
        // Medium has no games, so its line is hidden rather than showing a time.
        assertEquals(View.GONE, scores.findViewById(R.id.medium_highscore_textview).getVisibility());
        assertEquals("High score 01:10", text(scores.getWindow().getDecorView(), R.id.hard_highscore_textview));
    }

    @Test
    public void aLevelListsItsGamesWithTheFastestMarkedAndResetEmptiesOnlyThatLevel() {
        ScoreActivity scores = openScores();
        scores.findViewById(R.id.easy_level_layout).performClick();
        Intent detailIntent = shadowOf(scores).getNextStartedActivityForResult().intent;
        // Easy is passed as 3.
        assertEquals(3, detailIntent.getIntExtra("extra_level", 0));
        ScoreDetailActivity detail = Screens.open(detailIntent);
        assertEquals(app.getString(R.string.easy_level_score), text(detail.getWindow().getDecorView(), R.id.title));

        ListView list = detail.findViewById(R.id.list_view);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // Rows keep insertion order, numbered from 1; the stored hint "false" shows as No.
        assertEquals("1 00:40 30 No", row(first));
        assertEquals("2 00:09 50 Yes", row(second));
        // Only the fastest row, 00:09, gets the blue border drawable.
        assertEquals(R.drawable.rounded_rectangle_blue_border,
                shadowOf(((BitmapDrawable) second.getBackground()).getBitmap()).getCreatedFromResId());
        assertTrue(!(first.getBackground() instanceof BitmapDrawable));

        detail.findViewById(R.id.reset_button).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not deliver results by itself, so the test hands the detail screen's
        // result to the score screen.
        shadowOf(scores).receiveResult(detailIntent, Activity.RESULT_OK, null);
        Screens.idle(0);
        // Easy now has no games, so its line is hidden, while hard still shows 01:10: the reset
        // cleared only the easy level.
        assertEquals(View.GONE, scores.findViewById(R.id.easy_highscore_textview).getVisibility());
        assertEquals("High score 01:10", text(scores.getWindow().getDecorView(), R.id.hard_highscore_textview));
    }

    @Test
    public void aLevelWithoutGamesSaysSo() {
        ScoreActivity scores = openScores();
        scores.findViewById(R.id.medium_level_layout).performClick();
        ScoreDetailActivity detail = Screens.open(shadowOf(scores).getNextStartedActivityForResult().intent);
        // An empty level shows its message and hides both the list and the reset button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_scorefound_textview).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.list_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.reset_button).getVisibility());
    }
}
