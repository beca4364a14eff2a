/*
 * High-score summary screen with one entry per difficulty. onCreate builds the views and a
 * progress dialog, sets up ads, then starts a ScoreLoadTask that is given this activity. Tapping a
 * level opens ScoreDetailActivity with extra_level 3, 4 or 5 under request code 302. When that
 * screen returns RESULT_OK, which its reset button does after deleting scores, the scores load
 * again. onDestroy cancels the task and dismisses the dialog.
 */
package naruto.sliding.gamepuzzle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.model.GameRecord;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class ScoreActivity extends BaseActivity {

	GameRecord easyRecord;
	GameRecord mediumRecord;
	GameRecord hardRecord;
	private RelativeLayout adsView;
	TextView easyHighscoreText;
	TextView mediumHighscoreText;
	TextView hardHighscoreText;
	ProgressDialog progressDialog;
	private ScoreLoadTask loader;
	
	Context context;

	private void loadAds() {
		if(SettingsPrefs.isAdsRemoved(context)){
			adsView.setVisibility(View.GONE);
		} else {
			adsView.setVisibility(View.VISIBLE);
			Utils.showAd(this, adsView);
		}
	}

	private void initViews() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		easyHighscoreText = (TextView) findViewById(R.id.easy_highscore_textview);
		mediumHighscoreText = (TextView) findViewById(R.id.medium_highscore_textview);
		hardHighscoreText = (TextView) findViewById(R.id.hard_highscore_textview);
		// Built with the activity as its context; it is dismissed and cleared in onDestroy.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_high_score));
	}
	
	private void loadHighScores() {
		// Any running loader is asked to stop before a new one starts, so a reload does not leave
		// an earlier task holding this field.
		if (loader != null) {
			loader.cancel(true);
			loader = null;
		}
		loader = new ScoreLoadTask(this);
		loader.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the detail screen under request code 302 reloads. Backing out
		// there leaves its default RESULT_CANCELED, so nothing reloads.
		if (RESULT_OK == resultCode && 302 == requestCode) {
			loadHighScores();
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		context = this;
		initViews();
		loadAds();
		loadHighScores();
	}

	@Override
	public void onDestroy() {
		// The context check makes cleanup and super.onDestroy happen only on the first call.
		if (context != null) {
			if (loader != null) {
				loader.cancel(true);
				loader = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			easyRecord = null;
			mediumRecord = null;
			hardRecord = null;
			context = null;
			super.onDestroy();
		}
	}

	public void viewClickHandler(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.easy_level_layout:
			Intent easyScoreDetailIntent = new Intent(context, ScoreDetailActivity.class);
			// ScoreDetailActivity maps 3, 4 and 5 to the easy, medium and hard titles and storage
			// keys.
			easyScoreDetailIntent.putExtra("extra_level", 3);
			startActivityForResult(easyScoreDetailIntent, 302);
			break;
		case R.id.medium_level_layout:
			Intent mediumScoreDetailIntent = new Intent(context,ScoreDetailActivity.class);
			mediumScoreDetailIntent.putExtra("extra_level", 4);
			startActivityForResult(mediumScoreDetailIntent, 302);
			break;
		case R.id.hard_level_layout:
			Intent hardScoreDetailIntent = new Intent(context, ScoreDetailActivity.class);
			hardScoreDetailIntent.putExtra("extra_level", 5);
			startActivityForResult(hardScoreDetailIntent, 302);
			break;
		}
	}
}
