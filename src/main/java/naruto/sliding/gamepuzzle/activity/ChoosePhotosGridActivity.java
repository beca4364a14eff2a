/*
 * Shows the photo grid a player picks a puzzle image from. onCreate inflates the layout, wires the
 * views and ads, then asks ScoreManager for the photos and hands them to a GridAdapter. Item taps
 * go to a ChoosePhotoClickListener that receives this activity. The result defaults to cancelled
 * until something else sets it.
 */
package naruto.sliding.gamepuzzle.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.adapter.GridAdapter;
import naruto.sliding.gamepuzzle.manager.ScoreManager;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class ChoosePhotosGridActivity extends BaseActivity {


	private View bottomContainer;
	private TextView errorText;
	private GridView gridView;
	private ArrayList photos;
	private RelativeLayout adsView;
	private GridAdapter adapter;
	
	Context context;
	
	private void showPhotos() {
		// With a null or empty list nothing changes, so the bottom container and error text keep
		// the visibility the layout gives them.
		if (photos != null && photos.size() > 0) {
			// The adapter is created and attached once; later calls only swap its items.
			if (adapter == null) {
				adapter = new GridAdapter(context);
				gridView.setAdapter(adapter);
			}
			adapter.setItems(photos);
			bottomContainer.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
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
		bottomContainer = findViewById(R.id.bottom_container_view);
		errorText = (TextView)findViewById(R.id.error_textview);
		gridView = (GridView)findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new ChoosePhotoClickListener(this));
		loadAds();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_favorite_photos_layout);
		// Set up front so that backing out without a choice reports RESULT_CANCELED to the caller.
		setResult(RESULT_CANCELED);
		context = this;
		initViews();
		// Runs after initViews, because showPhotos needs gridView, bottomContainer and errorText
		// to be bound.
		photos = ScoreManager.getInstance().getPhotos();
		showPhotos();
	}
	
	@Override
	public void onDestroy() {
		// super.onDestroy runs only on the first call while context is set.
		if (context != null) {
			context = null;
			super.onDestroy();
		}
	}
}
