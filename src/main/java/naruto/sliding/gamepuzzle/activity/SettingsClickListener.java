/*
 * Handles clicks in the settings dialog. Every difficulty or empty-cell option has both a radio
 * button id and a row id, and both lead to the same action. Location choices apply at once.
 * Difficulty choices apply at once only when no game is running; otherwise they go through a
 * confirmation dialog. Applying a choice makes the selection, refreshes the matching summary text
 * and dismisses the dialog, in that order.
 */
package naruto.sliding.gamepuzzle.activity;

import android.view.View;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;

class SettingsClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;
	
	SettingsClickListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Ids not listed match no case and the click is ignored.
		int id = v.getId();

		// Each id pair (radio button and row) does the same thing. Difficulty values 3, 4 and 5
		// are grid sizes; location values 0, 1 and 2 match TileView's emptyLocation.
		switch (id) {
		case R.id.easy_radiobutton:
			// While a game runs, a new difficulty is not applied here. A different level opens the
			// confirmation dialog carrying the requested level 3, and picking the current level
			// does nothing, which leaves the settings dialog open.
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 3) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 3);
				}
				break;
			}
			// With no game running, the level is selected before the summary text is refreshed and
			// the dialog is closed.
			activity.selectDifficulty(3);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
			
		case R.id.medium_radiobutton:
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 4) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 4);
				}
				break;
			}
			activity.selectDifficulty(4);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
				
		case R.id.hard_radiobutton:
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 5) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 5);
				}
				break;
			}
			activity.selectDifficulty(5);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
			
		case R.id.first_radiobutton:
			// Location choices skip the gameRunning check, so they take effect even in the middle
			// of a game.
			activity.selectLocation(0);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;
				
		case R.id.last_radiobutton:
			activity.selectLocation(1);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;

		case R.id.random_radiobutton:
			activity.selectLocation(2);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;
			
		// Row clicks repeat the radio-button cases above. Any change to one case must be made to
		// its twin as well, or the row and the button will behave differently.
		case R.id.easy:
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 3) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 3);
				}
				break;
			}
			activity.selectDifficulty(3);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
			
		case R.id.medium:
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 4) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 4);
				}
				break;
			}
			activity.selectDifficulty(4);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
				
		case R.id.hard:
			if (activity.gameRunning) {
				if(SettingsPrefs.getDifficultyLevel(activity.context) != 5) {
					activity.showConfirmationDialog(activity.getString(R.string.confirmation),
							activity.getString(R.string.difficulty_level_confirmation),
							activity.getString(R.string.yes), activity.getString(R.string.no), false, 5);
				}
				break;
			}
			activity.selectDifficulty(5);
			activity.updateDifficultyText();
			activity.dialog.dismiss();
			break;
			
		case R.id.first:
			activity.selectLocation(0);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;
				
		case R.id.last:
			activity.selectLocation(1);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;

		case R.id.random:
			activity.selectLocation(2);
			activity.updateLocationText();
			activity.dialog.dismiss();
			break;

		}}
}
