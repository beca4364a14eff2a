/*
 * Robolectric tests that play the sliding puzzle screen the way a user would: each one opens it
 * from the photo grid, slides tiles with synthetic touch events, and presses menu and dialog
 * buttons. They then check the move counter, the timer text, the tile arrays, the stored records
 * and the dialogs. The setup sets difficulty 3 and empty location 0, so every board starts as 3 by
 * 3 with the tile of cell 0 left out. The helpers turn a cell index into screen coordinates, and
 * Screens.idle moves the clock on so that timed work and the timer run.
 */
package naruto.sliding.gamepuzzle.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.Screens;
import naruto.sliding.gamepuzzle.database.ScoreStorage;
import naruto.sliding.gamepuzzle.model.GameBoard;
import naruto.sliding.gamepuzzle.model.GameRecord;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SlidePuzzleActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the media info provider set in setUp, one entry for each data source a MediaPlayer
     * is given, so its size counts the slide sounds played.
     */
    private final List<DataSource> soundsPlayed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.forgetDatabase();
        // Each source is reported as 100 ms long with no preparation delay, so a sound can play
        // without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            soundsPlayed.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // Level 3 gives the 9-tile board the tests expect; level 4 gives 16, as the settings test
        // shows.
        SettingsPrefs.setDifficultyLevel(app, 3);
        SettingsPrefs.setEmptyLocation(app, 0);
    }

    /** Opens the puzzle as the photo grid does when the photo at position is tapped. */
    private ActivityController<SlidePuzzleActivity> play(int position) {
        ChoosePhotosGridActivity grid = Screens.open(new Intent(app, ChoosePhotosGridActivity.class));
        GridView gridView = grid.findViewById(R.id.grid_view);
        // The grid position is passed as both the click position and the item id, and the test
        // does the same for every photo index it opens.
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        // The started game activity is taken from the grid's pending start, and the idle lets it
        // lay out and deal the board.
        ActivityController<SlidePuzzleActivity> game = Screens.nextController(grid);
        Screens.idle(20);
        return game;
    }

    /**
     * Scans for the null slot that marks the hole and returns -1 if there is none, which the
     * settings test uses to check that a new board still has one.
     */
    private static int emptyCell(TileView board) {
        for (int i = 0; i < board.getTiles().length; i++) {
            if (board.getTiles()[i] == null) {
                return i;
            }
        }
        return -1;
    }

    /** A cell beside the empty one, so its tile can slide into it. */
    private static int besideEmpty(TileView board) {
        int empty = emptyCell(board);
        // Picks the right-hand neighbour when the hole is in the first column and the left-hand
        // one otherwise, so the result is always in the hole's row: hole 3 gives 4, and hole 5
        // gives 4.
        return empty % board.gridSize == 0 ? empty + 1 : empty - 1;
    }

    private static int[] positions(Tile[] tiles) {
        int[] positions = new int[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            // The hole is written as -1, so comparing two arrays checks the whole layout,
            // including where the gap is.
            positions[i] = tiles[i] == null ? -1 : tiles[i].position;
        }
        return positions;
    }

    private static void touch(TileView board, int action, float[] point) {
        // Down time and event time are both 0 and the meta state is 0. The event goes back to the
        // pool only after the board has handled it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, point[0], point[1], 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Screen coordinates of a point in a cell, its centre moved by a share of a tile. */
    private static float[] at(TileView board, int cell, float shiftX) {
        int[] origin = new int[2];
        board.getLocationOnScreen(origin);
        // The width is divided as an int before it becomes a float, so any remainder pixels are
        // dropped. On a 300-pixel board with grid 3, each tile is 100.
        float tile = board.getWidth() / board.gridSize;
        float tileHeight = board.getHeight() / board.gridSize;
        // The x coordinate is column + 0.5 + shiftX tiles from the left edge, and y is the centre
        // of the row. On a 300-pixel board, cell 4 with shift 1 gives (1 + 0.5 + 1) × 100 = 250,
        // the centre of column 2.
        return new float[] {origin[0] + (cell % board.gridSize + 0.5f + shiftX) * tile,
                origin[1] + (cell / board.gridSize + 0.5f) * tileHeight};
    }

    /** Presses a cell, drags along its row by a share of a tile and lets go. */
    private static void drag(TileView board, int cell, float share) {
        // The move and the release happen at the same shifted point. A share of ±1 carries the
        // touch one full tile along the row, and the tests use 0.2 for a drag too short to count.
        touch(board, MotionEvent.ACTION_DOWN, at(board, cell, 0));
        touch(board, MotionEvent.ACTION_MOVE, at(board, cell, share));
        touch(board, MotionEvent.ACTION_UP, at(board, cell, share));
    }

    /** Drags the tile beside the empty cell into it. */
    private static void slideOne(TileView board) {
        int cell = besideEmpty(board);
        // The sign points the drag toward the hole: +1 when the hole lies to the right of the
        // chosen cell.
        drag(board, cell, emptyCell(board) > cell ? 1f : -1f);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted before the test looks at the outcome.
        Screens.idle(0);
    }

    /** Puts the board one slide from solved: the tile of cell 1 sits in the empty first cell. */
    private static void oneFromSolved(SlidePuzzleActivity game) {
        // Builds the layout by hand: cells 2 to 8 hold their own tiles, cell 0 holds the tile
        // whose position is 1, and cell 1 is null. No tile has position 0, which matches empty
        // location 0.
        Tile[] tiles = new Tile[9];
        for (int i = 2; i < 9; i++) {
            tiles[i] = new Tile(i, 0);
        }
        tiles[0] = new Tile(1, 0);
        GameBoard board = new GameBoard();
        board.setTiles(tiles);
        board.setEmptyIndex(1);
        board.setMisplacedCount(1);
        // Dragging cell 0 one tile to the right then puts tile 1 home and leaves cell 0 empty, the
        // solved layout.
        game.tileView.loadState(board, 0, game.timeView);
    }

    private static void winByDrag(SlidePuzzleActivity game) {
        oneFromSolved(game);
        drag(game.tileView, 0, 1f);
        // Time is run in two steps, so the delayed work after the solving slide has finished
        // before the caller looks for the win dialog.
        Screens.idle(1100);
        Screens.idle(4000);
    }

    @Test
    public void playScramblesTheChosenPhotoAndCountsEachSlideWithSoundAndVibration() {
        SlidePuzzleActivity game = play(1).get();
        TileView board = game.tileView;
        assertEquals(9, board.getTiles().length);
        // The empty cell was made first: the tile of cell 0 is the one left out.
        for (Tile tile : board.getTiles()) {
            // With empty location 0, no tile has position 0 anywhere in the scramble.
            assertTrue(tile == null || tile.position != 0);
        }
        // Photo index 1 is the one the grid click chose, and it resolves to this drawable.
        assertEquals(R.drawable.photo_blue_square, (int) game.photoList.get(game.currentIndex));
        assertEquals("0", text(game, R.id.moves_textview));

        int cell = besideEmpty(board);
        int empty = emptyCell(board);
        int moving = board.getTiles()[cell].position;
        // Signum gives the direction toward the hole, so this moves a fifth of a tile toward it,
        // not far enough for a slide.
        drag(board, cell, 0.2f * Integer.signum(empty - cell));
        assertEquals("a short drag snaps back", "0", text(game, R.id.moves_textview));
        assertTrue(soundsPlayed.isEmpty());

        slideOne(board);
        assertEquals("1", text(game, R.id.moves_textview));
        assertEquals(moving, board.getTiles()[empty].position);
        assertNull(board.getTiles()[cell]);
        assertEquals(1, soundsPlayed.size());
        // A counted slide also plays one sound and vibrates the device for 50 ms.
        assertEquals(50, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        // With sound turned off, the second slide is still counted but adds nothing to
        // soundsPlayed.
        SettingsPrefs.setSoundEnabled(app, false);
        slideOne(board);
        assertEquals("2", text(game, R.id.moves_textview));
        assertEquals(1, soundsPlayed.size());

        Screens.idle(3000);
        // After 3000 ms of idle time the timer reads three seconds.
        assertEquals("00:03", game.timeView.getText().toString());
    }

    @Test
    public void undoTakesBackEachSlideToTheScramble() {
        SlidePuzzleActivity game = play(0).get();
        int[] scramble = positions(game.tileView.getTiles());
        slideOne(game.tileView);
        slideOne(game.tileView);
        game.findViewById(R.id.undo_button).performClick();
        assertEquals("1", text(game, R.id.moves_textview));
        game.findViewById(R.id.undo_button).performClick();
        assertEquals("0", text(game, R.id.moves_textview));
        assertArrayEquals(scramble, positions(game.tileView.getTiles()));
        // A third undo with no slides left leaves the counter at 0 instead of going negative.
        game.findViewById(R.id.undo_button).performClick();
        assertEquals("0", text(game, R.id.moves_textview));
    }

    @Test
    public void restartAsksThenPutsBackTheSameScrambleAndBackAsksBeforeLeaving() {
        SlidePuzzleActivity game = play(0).get();
        int[] scramble = positions(game.tileView.getTiles());
        slideOne(game.tileView);
        // The two seconds run here let the later check see the timer reset to 00:00 by the
        // restart.
        Screens.idle(2000);

        game.findViewById(R.id.menu_button).performClick();
        assertEquals(View.VISIBLE, game.menuView.getVisibility());
        game.findViewById(R.id.restart_button).performClick();
        // Cancelling the restart dialog keeps the slide that was made.
        click(ShadowDialog.getLatestDialog(), R.id.cancel_button);
        assertEquals("1", text(game, R.id.moves_textview));

        game.findViewById(R.id.restart_button).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.ok_button);
        assertEquals("0", text(game, R.id.moves_textview));
        assertArrayEquals(scramble, positions(game.tileView.getTiles()));
        assertEquals(View.GONE, game.menuView.getVisibility());
        assertEquals("00:00", game.timeView.getText().toString());

        game.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.cancel_button);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        // Back only finishes the activity once its dialog is confirmed.
        click(ShadowDialog.getLatestDialog(), R.id.ok_button);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aWinIsStoredAndNextPlaysTheFollowingPhotoUntilTheLastClosesTheScreen() {
        // Turning hints on before play makes the stored record say the hint was taken.
        SettingsPrefs.setShowHintEnabled(app, true);
        SlidePuzzleActivity game = play(1).get();
        Screens.idle(2000);
        winByDrag(game);

        // Records from a 3 by 3 game are read back under the "easy_level" key.
        ArrayList<GameRecord> records = ScoreStorage.getRecords(app, "easy_level");
        assertEquals(1, records.size());
        assertEquals("00:02", records.get(0).getTime());
        assertEquals("2", records.get(0).getSeconds());
        assertEquals("1", records.get(0).getMoves());
        assertEquals("true", records.get(0).getHintTaken());
        // The win layout stays hidden while the win dialog shows and is made visible again after
        // OK.
        assertEquals(View.GONE, game.winLayout.getVisibility());

        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals(app.getString(R.string.win), text(win, R.id.title_textview));
        assertTrue(text(win, R.id.message_textview).contains(" 1 moves and 00:02 time"));
        click(win, R.id.ok_button);
        assertFalse(game.isFinishing());
        // OK moves on from photo 1 to photo 2 with a fresh counter. The test expects the OK after
        // the next win to finish the activity.
        assertEquals(2, game.currentIndex);
        assertEquals(View.VISIBLE, game.winLayout.getVisibility());
        assertEquals("0", text(game, R.id.moves_textview));

        winByDrag(game);
        click(ShadowDialog.getLatestDialog(), R.id.ok_button);
        assertTrue(game.isFinishing());
    }

    /**
     * This overload of text reads from a dialog rather than from the activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void retryAfterAWinPlaysTheSameScrambleAgain() {
        SlidePuzzleActivity game = play(0).get();
        // The start tiles are read before the win, so they can be compared with the board that the
        // dialog's cancel button deals again.
        int[] scramble = positions(game.tileView.getStartTiles());
        winByDrag(game);
        click(ShadowDialog.getLatestDialog(), R.id.cancel_button);
        assertEquals(View.VISIBLE, game.winLayout.getVisibility());
        assertArrayEquals(scramble, positions(game.tileView.getTiles()));
        assertEquals("0", text(game, R.id.moves_textview));
    }

    @Test
    public void aRecreateKeepsTheBoardMovesTimeUndoAndRestart() {
        ActivityController<SlidePuzzleActivity> controller = play(2);
        int[] scramble = positions(controller.get().tileView.getTiles());
        slideOne(controller.get().tileView);
        int[] afterOne = positions(controller.get().tileView.getTiles());
        slideOne(controller.get().tileView);
        int[] afterTwo = positions(controller.get().tileView.getTiles());
        Screens.idle(5000);

        // The saved state goes through a Parcel, as when Android keeps it outside the process.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The bundle is written to a Parcel and read back, so everything saved must survive being
        // flattened.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without the app's class loader, the Tile objects in the bundle could not be read back.
        restored.setClassLoader(Tile.class.getClassLoader());
        controller.pause().stop().destroy();
        // The new activity is built from the same intent and runs its whole start-up with the
        // restored bundle.
        SlidePuzzleActivity game = Robolectric.buildActivity(SlidePuzzleActivity.class,
                controller.getIntent()).setup(restored).get();
        Screens.show(game);
        Screens.idle(20);

        assertArrayEquals(afterTwo, positions(game.tileView.getTiles()));
        assertEquals("2", text(game, R.id.moves_textview));
        assertEquals(2, game.currentIndex);
        // The five seconds run before saving come back as the timer text.
        assertEquals("00:05", game.timeView.getText().toString());
        game.findViewById(R.id.undo_button).performClick();
        // Undo still works after the rebuild, so the history of slides was saved too, and
        // restartGame brings back the first scramble.
        assertArrayEquals(afterOne, positions(game.tileView.getTiles()));
        game.restartGame();
        assertArrayEquals(scramble, positions(game.tileView.getTiles()));
    }

    @Test
    public void aDragSlidesEveryTileUpToTheEmptyCellAsOneMoveAndOnlyInItsLine() {
        SlidePuzzleActivity game = play(0).get();
        TileView board = game.tileView;
        int empty = emptyCell(board);
        int column = empty % 3;
        // A cell two away in the same row exists only when the hole is in a side column. From
        // column 0 it lies to the right, and from column 2 it lies to the left.
        int far = column == 0 ? empty + 2 : column == 2 ? empty - 2 : -1;
        if (far < 0) {
            // When the hole is in the middle column, the tile in cell 2 is moved first, and the
            // code then takes the cell two to the left of the new hole.
            board.move(2);
            empty = emptyCell(board);
            far = empty - 2;
        }
        int[] before = positions(board.getTiles());
        drag(board, far, far < empty ? 1f : -1f);
        assertEquals("1", text(game, R.id.moves_textview));
        int[] after = positions(board.getTiles());
        assertEquals(-1, after[far]);
        // The cell between far and the hole is (far + empty) / 2. For far 0 and hole 2, the tile
        // in cell 1 goes to 2, the tile in cell 0 goes to 1, and the hole ends at 0, all as one
        // move.
        assertEquals(before[(far + empty) / 2], after[empty]);
        assertEquals(before[far], after[(far + empty) / 2]);

        // A tile off the empty cell's row and column stays where it is.
        int off = (far / 3 + 1) % 3 * 3 + (far % 3 + 1) % 3;
        drag(board, off, 1f);
        drag(board, off, -1f);
        assertArrayEquals(after, positions(board.getTiles()));
        assertEquals("1", text(game, R.id.moves_textview));
    }

    @Test
    public void settingsFromTheGameStartANewBoardOnlyWhenTheDifficultyChanged() {
        SlidePuzzleActivity game = play(0).get();
        slideOne(game.tileView);
        game.findViewById(R.id.menu_button).performClick();
        game.findViewById(R.id.settings_button).performClick();
        // The settings screen is started for a result, and its intent says a game is running.
        Intent settingsIntent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertTrue(settingsIntent.getBooleanExtra("game_running", false));

        SettingsPrefs.setShowHintEnabled(app, true);
        // A cancelled result still applies the hint setting, but the board and its moves are kept.
        shadowOf(game).receiveResult(settingsIntent, Activity.RESULT_CANCELED, null);
        assertTrue(game.tileView.showNumbers);
        assertEquals("1", text(game, R.id.moves_textview));

        SettingsPrefs.setDifficultyLevel(app, 4);
        // An OK result after the difficulty changed deals a new 4 by 4 board, resets the counter
        // to 0 and still leaves one hole.
        shadowOf(game).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertEquals(16, game.tileView.getTiles().length);
        assertEquals("0", text(game, R.id.moves_textview));
        assertNotEquals(-1, emptyCell(game.tileView));
    }

    @Test
    public void aPhotoThatCannotLoadFallsBackAndABoardBuiltInCodeReadsItsSettings() {
        SlidePuzzleActivity game = play(0).get();
        TileView board = game.tileView;
        // A photo id of 0 makes the board draw a fallback image instead of failing.
        board.setPhotoResId(0);
        board.startGame(null, 0, game.timeView);
        Screens.idle(20);
        assertNotNull("default_image is drawn", board.getImage());

        TileView inCode = new TileView(game);
        // A TileView built in code is given the same start tiles. After applySettings its text
        // size equals the hint size dimension, cut to an int.
        inCode.restartWith(board.getStartTiles(), 0, game.timeView);
        inCode.applySettings();
        assertEquals((int) app.getResources().getDimension(R.dimen.hint_text_size), inCode.textSize);
    }
}
