/*
 * Lists the saved scores for one difficulty. onCreate reads extra_level, defaulting to 3, and
 * picks the title and storage key from it. It then starts a ScoreDetailLoadTask with that key.
 * Reset deletes that level's scores through ScoreStorage and finishes with RESULT_OK so the caller
 * reloads. OK finishes with the default RESULT_CANCELED. showNoScore swaps the list and both
 * buttons for the no-score message.
 */
package naruto.sliding.gamepuzzle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.adapter.ScoreListAdapter;
import naruto.sliding.gamepuzzle.database.ScoreStorage;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class ScoreDetailActivity extends BaseActivity {

	private TextView titleText;
	private TextView noScoreText;
	private Button okButton;
	private Button resetButton;
	private RelativeLayout adsView;
	ListView listView;
	ProgressDialog progressDialog;
	ScoreListAdapter adapter;
	ArrayList records;
	private ScoreDetailLoadTask loader;
	
	int bestPosition;
	
	private int level;
	private String levelKey;
	Context context;
	
	private void loadScores(String level) {
		if (loader != null) {
			loader.cancel(true);
			loader = null;
		}
		loader = new ScoreDetailLoadTask(this, level);
		loader.execute();
	}
	
	private void setTitleForLevel() {
		// Only 3, 4 and 5 set a key. Any other extra_level leaves the title as laid out and
		// levelKey null, and that null is what loadScores and the reset button then receive.
		if (3 == level) {
			titleText.setText(R.string.easy_level_score);
			levelKey = "easy_level";
		} else if (4 == level) {
			titleText.setText(R.string.medium_level_score);
			// The medium key is the exact string medium_levelD. The reset button passes this same
			// value to deleteScores.
			levelKey = "medium_levelD";
		} else if (5 == level) {
			titleText.setText(R.string.hard_level_score);
			levelKey = "hard_level";
		}
	}
	
	private void loadAds() {
		if(SettingsPrefs.isAdsRemoved(context)){
			adsView.setVisibility(View.GONE);
		} else {
			adsView.setVisibility(View.VISIBLE);
			Utils.showAd(this, adsView);
		}			
	}
	
	private void initViews() {
		adsView = (RelativeLayout)findViewById(R.id.bottom_ads_view);
		resetButton = (Button)findViewById(R.id.reset_button);
		okButton = (Button)findViewById(R.id.ok_button);
		noScoreText = (TextView)findViewById(R.id.no_scorefound_textview);
		titleText = (TextView)findViewById(R.id.title);
		listView = (ListView)findViewById(R.id.list_view);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_scorelist));
	}
	
	public void showNoScore() {
		resetButton.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noScoreText.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_detail_layout);
		context = this;
		// Stays cancelled unless the reset button replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
		Intent detailActivityIntent = getIntent();
		if (detailActivityIntent != null) {
			// getIntExtra falls back to 3, the easy level, when the extra is missing.
			level = detailActivityIntent.getIntExtra("extra_level", 3);
		}
		// initViews must come before loadAds and setTitleForLevel, which use adsView and
		// titleText. setTitleForLevel must come before loadScores so that levelKey is set.
		initViews();
		loadAds();
		setTitleForLevel();
		loadScores(levelKey);
	}
	
	@Override
	public void onDestroy() {
		// The context check runs the cleanup once. adapter.release drops the adapter's list,
		// inflater and context before the activity goes away.
		if (context != null) {
			if (loader != null) {
				loader.cancel(true);
				loader = null;
			}
			if (adapter != null) {
				adapter.release();
				adapter = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			resetButton = null;
			okButton = null;
			adsView = null;
			titleText = null;
			noScoreText = null;
			context = null;
			super.onDestroy();
		}
	}
	
	public void viewClickHandler(View clickedView) {
		switch(clickedView.getId()) {
		case R.id.reset_button:
			// Deletion happens before RESULT_OK is set and the screen finishes. ScoreActivity
			// reloads on that result.
			ScoreStorage.deleteScores(context, levelKey);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.ok_button:
			finish();
			break;
		}
	}
}
