/*
 * Main menu screen: it inflates the home layout, shows or hides the bottom ad area based on the
 * ads-removed setting, and sends taps on the three menu entries to the photo picker, the scores
 * screen or the settings screen.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class HomeActivity extends BaseActivity {

	private RelativeLayout adsView;
	private Context context;
	
	private void initViews() {
		adsView = (RelativeLayout)findViewById(R.id.bottom_ads_view);
	}
	private void loadAds() {
		if(SettingsPrefs.isAdsRemoved(context)){
			adsView.setVisibility(View.GONE);
		} else {
			adsView.setVisibility(View.VISIBLE);
			Utils.showAd(this, adsView);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
		context = this;
		// initViews must run before loadAds, which dereferences adsView.
		initViews();
		loadAds();
	}
	
	@Override
	protected void onDestroy() {
		// The context check lets only the first onDestroy clear fields and call super.onDestroy.
		if (context != null) {
			adsView = null;
			context = null;
			super.onDestroy();
		}
	}
	/**
	 * Any id other than the three menu layouts falls through the switch and does nothing.
	 */
	public void viewClickHandler(View clickedView) {
		switch(clickedView.getId()) {
		case R.id.new_game_layout:
			startActivity(new Intent(context, ChoosePhotosGridActivity.class));
			break;
		case R.id.slidepuzzle_scores_layout:
			startActivity(new Intent(context, ScoreActivity.class));
			break;
		case R.id.setting_layout:
			startActivity(new Intent(context, SettingsActivity.class));
			break;
		}
		
	}
}
