/*
 * Runs one game of the sliding puzzle on the photo at the stored position. The game is either a
 * fresh scramble or, after a recreate, the same board, moves, time and undo steps read back from
 * the Bundle. BoardTouchListener reports each finished move to tileMoved, which counts it, saves a
 * TileView snapshot under the new count and checks for a win. The move count is the index of the
 * latest snapshot, so undo, restart and state saving all keep moves and the snapshots in step. A
 * win stores a GameRecord, fades the board and leaves the rest to WinAnimationListener and the win
 * dialog.
 */
package naruto.sliding.gamepuzzle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.database.ScoreStorage;
import naruto.sliding.gamepuzzle.manager.ScoreManager;
import naruto.sliding.gamepuzzle.model.GameBoard;
import naruto.sliding.gamepuzzle.model.GameRecord;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

/**
 * Plays one photo of photoList on a TileView: counts and undoes moves, times the game, restarts the
 * same scramble, stores a won game and goes on to the next photo.
 */
public class SlidePuzzleActivity extends BaseActivity {

	// Score keys of grid sizes 3, 4 and 5, as the score screens read them.
	private static final String[] LEVEL_KEYS = {"easy_level", "medium_levelD", "hard_level"};

	Context context;
	/**
	 * onDestroy removes its pending messages with code 1, so none is handled after the screen is
	 * gone.
	 */
	WinMessageHandler handler;
	/**
	 * The dialog on screen, if any; showDialog dismisses it before making the next, so only one is
	 * kept.
	 */
	Dialog dialog;
	/**
	 * Stays null when offline or when ads are removed, as AdsTest checks.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Moves since the last new game or restart, and also the index of the snapshot showing the
	 * current board; snapshot 0 is the board the game started from.
	 */
	int moves;
	Chronometer timeView;
	View messageView;
	View winLayout;
	View menuView;
	/**
	 * Holds drawable ids; playGame casts the element at currentIndex to Integer.
	 */
	ArrayList photoList;
	/**
	 * Index into photoList of the photo in play; onCreate reads it from the preferences or the
	 * Bundle, and nextLevel adds one.
	 */
	int currentIndex;
	TileView tileView;
	private TextView movesText;

	private void initAds() {
		if (Utils.isNetworkConnected(context) && !SettingsPrefs.isAdsRemoved(context)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.setAdListener(new AdRefreshListener(this));
		}
	}

	/**
	 * Setting the base elapsedTime before now makes the chronometer show that time at once and
	 * count on from it; e.g. 65000 ms puts the base 65 s back, so it reads 01:05.
	 */
	private void startTimer(long elapsedTime) {
		timeView.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		timeView.start();
	}

	/**
	 * Starts a new scramble of the current photo when tiles is null, or goes on with the given
	 * tiles.
	 */
	private void playGame(Tile[] tiles, long elapsedTime) {
		// Made visible on every start because gameWon fades this layout out.
		winLayout.setVisibility(View.VISIBLE);
		tileView.setPhotoResId((Integer) photoList.get(currentIndex));
		tileView.startGame(tiles, SettingsPrefs.getEmptyLocation(context), timeView);
		tileView.applySettings();
		// Shows whatever moves the caller left: 0 from newGame, the restored count after a
		// recreate.
		movesText.setText(String.valueOf(moves));
		startTimer(elapsedTime);
	}

	private void newGame() {
		// Reset before playGame, which shows the count on screen.
		moves = 0;
		playGame(null, 0);
	}

	void nextLevel() {
		currentIndex++;
		newGame();
	}

	void restartGame() {
		// Replays the start tiles kept by TileView instead of scrambling again, so a restart faces
		// the same board; moves and the timer both go back to zero.
		tileView.restartWith(tileView.getStartTiles(), SettingsPrefs.getEmptyLocation(context), timeView);
		moves = 0;
		movesText.setText(String.valueOf(moves));
		startTimer(0);
	}

	private void undoMove() {
		// At 0 moves the board is the starting one, so there is nothing to undo.
		if (moves > 0) {
			// Loading snapshot moves - 1 and then lowering moves keeps moves equal to the index of
			// the board shown; e.g. after 3 moves, undo loads snapshot 2 and moves becomes 2, and
			// the undone step's snapshot is dropped.
			tileView.loadState(tileView.takeSavedState(moves - 1), SettingsPrefs.getEmptyLocation(context), timeView);
			moves--;
			movesText.setText(String.valueOf(moves));
		}
	}

	void tileMoved() {
		// The count rises before the snapshot is saved, so snapshot n is always the board after n
		// moves, which undo and onSaveInstanceState rely on.
		moves++;
		movesText.setText(String.valueOf(moves));
		tileView.saveSnapshot(moves);
		if (SettingsPrefs.isSoundEnabled(context)) {
			Utils.playSound(context, R.raw.slide, 1, false);
		}
		if (SettingsPrefs.isVibrateEnabled(context)) {
			Utils.vibrate(context, 50);
		}
		// The win check comes last, so the winning move is counted, saved and given its sound and
		// vibration like any other.
		if (tileView.addTileIfSolved()) {
			gameWon();
		}
	}

	private void gameWon() {
		// Stopped first, so the time text saved next is the final time.
		timeView.stop();
		GameRecord record = new GameRecord();
		// Maps gridSize 3, 4 or 5 to index 0, 1 or 2; e.g. a 4 by 4 board is saved under
		// "medium_levelD". Any other size falls outside the array.
		record.setLevel(LEVEL_KEYS[tileView.gridSize - 3]);
		record.setTime(timeView.getText().toString());
		// Whole seconds from the base, not parsed from the text; e.g. a base 95500 ms before now
		// gives 95.
		record.setSeconds(String.valueOf((SystemClock.elapsedRealtime() - timeView.getBase()) / 1000));
		record.setMoves(String.valueOf(moves));
		// Saved as "true" or "false"; ScoreActivityTest shows these listed as Yes or No.
		record.setHintTaken(String.valueOf(SettingsPrefs.isShowHintEnabled(context)));
		ScoreStorage.insertRecord(context, record);

		messageView.setVisibility(View.VISIBLE);
		messageView.setOnTouchListener(new TouchBlockerListener(this));
		// Fades the board from full to no opacity over one second; WinAnimationListener receives
		// the animation's events.
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(1000L);
		animation.setAnimationListener(new WinAnimationListener(this));
		winLayout.startAnimation(animation);
	}

	private void showDialog(String title, String message, String button1, String button2,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		View dialogView = getLayoutInflater().inflate(R.layout.confirmation_dialog_view, null);
		((TextView) dialogView.findViewById(R.id.title_textview)).setText(title);
		((TextView) dialogView.findViewById(R.id.message_textview)).setText(message);
		Button btn1 = (Button) dialogView.findViewById(R.id.ok_button);
		Button btn2 = (Button) dialogView.findViewById(R.id.cancel_button);
		btn1.setText(button1);
		btn2.setText(button2);
		btn1.setOnClickListener(listener1);
		btn2.setOnClickListener(listener2);

		// Closing the old dialog before the field is replaced keeps it from staying open with no
		// reference left for onDestroy to close.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView);
		// Only the buttons close it, so the board is never left hidden behind no dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * The win dialog: the first button goes to the next photo, or closes the screen after the last
	 * one; the second plays the same scramble again.
	 */
	void showDialog(String title, String message, String button1, String button2, boolean last) {
		showDialog(title, message, button1, button2, new DialogActionClickListener(this, last),
				new RestartClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_puzzle_layout);
		// Set first, since initAds, newGame and the preference reads below all use it.
		context = this;
		handler = new WinMessageHandler(this);
		tileView = (TileView) findViewById(R.id.tile_view);
		tileView.setOnTouchListener(new BoardTouchListener(this));
		timeView = (Chronometer) findViewById(R.id.timer_view);
		movesText = (TextView) findViewById(R.id.moves_textview);
		messageView = findViewById(R.id.message_view);
		winLayout = findViewById(R.id.win_layout);
		menuView = findViewById(R.id.menu_view);
		photoList = ScoreManager.getInstance().getPhotos();
		// A recreate overwrites this with the saved index further down.
		currentIndex = SettingsPrefs.getPhotoPosition(context);
		initAds();

		// The "tiles" key, written by onSaveInstanceState, is what decides between a fresh game
		// and a restore.
		Parcelable[] savedTiles = savedInstanceState != null ? savedInstanceState.getParcelableArray("tiles") : null;
		if (savedTiles == null) {
			newGame();
			return;
		}
		// Back from a recreate: the same board, moves, time, undo steps and restart scramble.
		currentIndex = savedInstanceState.getInt("current_index");
		moves = savedInstanceState.getInt("moves");
		GameBoard[] history = (GameBoard[]) savedInstanceState.getSerializable("history");
		// Each saved board goes back under its own index, so undo still works after a recreate.
		for (int i = 0; i < history.length; i++) {
			tileView.saveState(i, history[i]);
		}
		// Step 0 is the board the game began with, so a restart after a recreate replays the same
		// scramble.
		tileView.startTiles = history[0].getTiles();
		tileView.startEmptyIndex = history[0].getEmptyIndex();
		tileView.startMisplacedCount = history[0].getMisplacedCount();
		// The Bundle returns Parcelable[], so Arrays.copyOf with Tile[].class builds the Tile[]
		// that playGame takes; the saved time restarts the chronometer where it stopped.
		playGame(Arrays.copyOf(savedTiles, savedTiles.length, Tile[].class), savedInstanceState.getLong("time"));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArray("tiles", tileView.getTiles());
		outState.putInt("current_index", currentIndex);
		outState.putInt("moves", moves);
		// Elapsed milliseconds; onCreate passes them back through playGame to startTimer.
		outState.putLong("time", SystemClock.elapsedRealtime() - timeView.getBase());
		// takeSavedState(i) drops step i + 1, so the steps are read from the last and put back.
		GameBoard[] history = new GameBoard[moves + 1];
		for (int i = moves; i >= 0; i--) {
			history[i] = tileView.takeSavedState(i);
		}
		// Each board is put back because the activity may go on running after saving its state,
		// and undo still needs them.
		for (int i = 0; i <= moves; i++) {
			tileView.saveState(i, history[i]);
		}
		outState.putSerializable("history", history);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Settings reports RESULT_OK only when the difficulty changed.
		if (RESULT_OK == resultCode && 303 == requestCode) {
			newGame();
		} else {
			tileView.refreshNumbering();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never leaves at once; ExitClickListener acts only after the player confirms.
		showDialog(getString(R.string.exit), getString(R.string.exit_confirmation),
				getString(R.string.yes), getString(R.string.no), new ExitClickListener(this),
				new DismissDialogClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Code 1 is the message code the handler is cleared of here.
		handler.removeMessages(1);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	public void viewClickHandler(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.undo_button:
			undoMove();
			break;
		case R.id.menu_button:
			menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.restart_button:
			showDialog(getString(R.string.restart), getString(R.string.restart_confirmation),
					getString(R.string.yes), getString(R.string.no), new RestartClickListener(this),
					new DismissDialogClickListener(this));
			break;
		case R.id.settings_button:
			Intent settingsIntent = new Intent(context, SettingsActivity.class);
			// Tells settings that a game is in play; SettingsActivityTest shows a difficulty
			// change then needs confirmation.
			settingsIntent.putExtra("game_running", true);
			startActivityForResult(settingsIntent, 303);
			break;
		}
	}
}
