package naruto.sliding.gamepuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.ArrayList;

import naruto.sliding.gamepuzzle.activity.SlidePuzzleActivity;

/**
 * Base for every screen: tracks live instances in a shared list and locks non-puzzle screens to
 * portrait on screens smaller than large.
 */
public class BaseActivity extends Activity {

	private static ArrayList activeActivities;
	private AlertDialog dialog;
	private boolean dialogShown;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puzzle screens keep their orientation; others go portrait only when largeScreen is false.
		if (!(this instanceof SlidePuzzleActivity) && !PhotoPuzzleApplication.largeScreen) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Created lazily by the first activity; shared across all subclasses.
		if (activeActivities == null) {
			activeActivities = new ArrayList<Activity>();
		}
		activeActivities.add(this);
		context = this;
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		// Removing here keeps the static list from holding destroyed activities.
		if (activeActivities != null && activeActivities.contains(this)) {
			activeActivities.remove(this);
		}
		context = null;
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("dialog_shown", dialogShown);
	}
}
