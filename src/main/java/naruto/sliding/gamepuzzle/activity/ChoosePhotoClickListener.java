/*
 * Handles taps in the photo grid by writing the tapped position to SettingsPrefs as the photo
 * position and then launching SlidePuzzleActivity from the hosting activity.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import naruto.sliding.gamepuzzle.util.SettingsPrefs;

class ChoosePhotoClickListener implements AdapterView.OnItemClickListener {
	final ChoosePhotosGridActivity activity;
	ChoosePhotoClickListener(ChoosePhotosGridActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    // Saved before the launch, so the value is already stored when the puzzle screen starts.
	    SettingsPrefs.setPhotoPosition(activity.context, position);
		Intent intent = new Intent(activity.context, SlidePuzzleActivity.class);
        activity.startActivity(intent);
	}
}
