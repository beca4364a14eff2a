/*
 * Settings screen that reads and writes each option through SettingsPrefs and keeps its widgets in
 * line with the stored values. Taps reach viewClickHandler, which either toggles sound, vibration
 * or hint on the spot, opens a dialog to pick the difficulty or the empty location, or starts an
 * outside activity for sharing and store pages. One Dialog is held in the dialog field at a time,
 * and each show method dismisses the previous one before building its own. The difficulty and
 * location radio fields point into whichever dialog was inflated last. On back press the activity
 * reports RESULT_OK only when the stored difficulty differs from the value read at creation.
 */
package naruto.sliding.gamepuzzle.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import naruto.sliding.gamepuzzle.BaseActivity;
import naruto.sliding.gamepuzzle.PhotoPuzzleApplication;
import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.util.SettingsPrefs;
import naruto.sliding.gamepuzzle.util.Utils;

public class SettingsActivity extends BaseActivity {
	
	/**
	 * Created in initAds only when the device is online and ads are not removed, so it can be
	 * null.
	 */
	public InterstitialAd interstitialAd;
	Context context;
	/**
	 * These radio fields are assigned only when their dialog is inflated, so selectLocation and
	 * selectDifficulty must not run before the matching show method.
	 */
	private RadioButton firstLocationRadio, lastLocationRadio, randomLocationRadio, easyRadio, mediumRadio, hardRadio;
	private CheckBox soundCheckbox, vibrationCheckbox, hintCheckbox;
	private TextView locationTextView, difficultyTextView;
	
	Dialog dialog;//for custem dialog
	/**
	 * locationOption holds 0, 1 or 2 and difficultyLevel holds 3, 4 or 5. initialDifficulty is the
	 * stored level when onCreate ran, and onBackPressed compares against it.
	 */
	private int locationOption = 0, difficultyLevel = 0, initialDifficulty;
	private boolean soundEnabled, vibrationEnabled, hintEnabled;
	
	/**
	 * gameRunning comes from the "game_running" intent extra and defaults to false.
	 * difficultyDialogShown is saved across recreation so the difficulty dialog can be reopened.
	 */
	boolean gameRunning, difficultyDialogShown;
	private RelativeLayout bottomAdsView;
	
	
	//handle click events for popups
	private View.OnClickListener clickListener = new SettingsClickListener(this);
	
	
	
	/**
	 * Sends plain text through ACTION_SEND, wrapped in a chooser whose title is the share_via
	 * string.
	 */
	private void shareText(String subject, String shareText) {
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    intent.putExtra(Intent.EXTRA_TEXT, shareText);
	    startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
	}
	
	/**
	 * Only title is read here. The other parameters do not affect the difficulty dialog.
	 */
	private void showDifficultyDialog(String title, String message,String btn1Text,String btn2Text,boolean oneBtn){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = layoutInflater.inflate(R.layout.difficulty_custem_dialog, null);
		
		//set custem message
		TextView titleText = (TextView) dialogView.findViewById(R.id.title_textview);
		titleText.setText(title);
		// The radio fields must be rebound to this dialog's views before restoreDifficultySetting,
		// because selectDifficulty dereferences them.
		easyRadio = (RadioButton)dialogView.findViewById(R.id.easy_radiobutton);
		mediumRadio = (RadioButton)dialogView.findViewById(R.id.medium_radiobutton);
		hardRadio = (RadioButton)dialogView.findViewById(R.id.hard_radiobutton);
		RelativeLayout easyLayout = (RelativeLayout)dialogView.findViewById(R.id.easy);
		RelativeLayout mediumLayout = (RelativeLayout)dialogView.findViewById(R.id.medium);
		RelativeLayout hardLayout = (RelativeLayout)dialogView.findViewById(R.id.hard);
		
		// The radio buttons and their surrounding rows share one listener, so a tap anywhere on a
		// row is handled in the same way.
		easyRadio.setOnClickListener(clickListener);
		mediumRadio.setOnClickListener(clickListener);
		hardRadio.setOnClickListener(clickListener);
		easyLayout.setOnClickListener(clickListener);
		mediumLayout.setOnClickListener(clickListener);
		hardLayout.setOnClickListener(clickListener);
		
		// Checks the radio that matches the stored level and writes that level back to
		// SettingsPrefs unchanged.
		restoreDifficultySetting();
		
		// Only one dialog is held at a time. Any open dialog is dismissed before it is replaced,
		// so an earlier one cannot stay on screen without a reference.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		// Touches outside the dialog do not close it, so only the back-key and button listeners
		// can end it.
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView); 
		dialog.setCanceledOnTouchOutside(false);
	    //add onkeylistener
		dialog.setOnKeyListener(new SettingsDialogBackKeyListener(this));
		//callback for dismiss
		dialog.setOnDismissListener(new SettingsDismissListener(this));
		dialog.show();
	}
	
	/**
	 * level is handed to the OK button's listener. When oneBtn is true the second button is hidden
	 * and btn2Text is ignored.
	 */
	final void showConfirmationDialog(String title, String message,String btn1Text,String btn2Text,boolean oneBtn, int level){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = layoutInflater.inflate(R.layout.confirmation_dialog_view, null);
		
		//set custem message
		TextView titleText = (TextView) dialogView.findViewById(R.id.title_textview);
		TextView messageText = (TextView) dialogView.findViewById(R.id.message_textview);
		Button btn1 = (Button) dialogView.findViewById(R.id.ok_button);
		Button btn2 = (Button) dialogView.findViewById(R.id.cancel_button);
		
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView);
		//add keylistener
		dialog.setOnKeyListener(new SettingsBackKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);
		titleText.setText(title);
		messageText.setText(message);
		
		//one button only
		if(oneBtn){
			btn1.setText(btn1Text);
			btn2.setVisibility(View.GONE);
		}
		
		// two buttons
		else{
			btn1.setText(btn1Text);
			btn2.setText(btn2Text);
		}
		
		//set the button click listener (OK, CANCEL)
		btn1.setOnClickListener(new DifficultyClickListener(this,level));
		btn2.setOnClickListener(new SettingsDismissClickListener(this));
		dialog.show();
	}
	
	/**
	 * Mirrors showDifficultyDialog for the location options 0 to 2, but it sets no dismiss
	 * listener.
	 */
	private void showEmptyLocationDialog(String title, String message,String btn1Text,String btn2Text,boolean oneBtn){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = layoutInflater.inflate(R.layout.empty_location_custem_dialog, null);
		
		//set custem message
		TextView titleText = (TextView) dialogView.findViewById(R.id.title_textview);
		titleText.setText(title);
		firstLocationRadio = (RadioButton)dialogView.findViewById(R.id.first_radiobutton);
		lastLocationRadio = (RadioButton)dialogView.findViewById(R.id.last_radiobutton);
		randomLocationRadio = (RadioButton)dialogView.findViewById(R.id.random_radiobutton);
		RelativeLayout firstLayout = (RelativeLayout)dialogView.findViewById(R.id.first);
		RelativeLayout lastLayout = (RelativeLayout)dialogView.findViewById(R.id.last);
		RelativeLayout randomLayout = (RelativeLayout)dialogView.findViewById(R.id.random);
		
		firstLocationRadio.setOnClickListener(clickListener);
		lastLocationRadio.setOnClickListener(clickListener);
		randomLocationRadio.setOnClickListener(clickListener);
		firstLayout.setOnClickListener(clickListener);
		lastLayout.setOnClickListener(clickListener);
		randomLayout.setOnClickListener(clickListener);
		
		// Called only after the three location radio fields are rebound above, since
		// selectLocation writes to them.
		restoreLocationSetting();
		
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(dialogView); 
		dialog.setCanceledOnTouchOutside(false);
	    //add onkeylistener
		dialog.setOnKeyListener(new SettingsPopupBackKeyListener(this));
		dialog.show();
	}
	
	
	/**
	 * Hides the banner container when ads are removed. Otherwise it fills the container through
	 * Utils.showAd and makes it visible.
	 */
	private void updateBannerAd(){
		if(SettingsPrefs.isAdsRemoved(context))
			bottomAdsView.setVisibility(View.GONE);
		else{
			Utils.showAd(this, bottomAdsView);
			bottomAdsView.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * Every update method reads SettingsPrefs through context, so context must already be set
	 * before this runs.
	 */
	private void initViews(){
		bottomAdsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		soundCheckbox = (CheckBox) findViewById(R.id.sound_checkbox);
		vibrationCheckbox = (CheckBox) findViewById(R.id.vibration_checkbox);
		hintCheckbox = (CheckBox) findViewById(R.id.show_hint_checkbox);
		locationTextView = (TextView) findViewById(R.id.choose_location_textview);
		difficultyTextView = (TextView) findViewById(R.id.difficulty_selected_textview);
		// Ads are set up before the banner visibility is decided. interstitialAd stays null when offline
		// or when ads have been removed.
		initAds();
		updateBannerAd();
		updateSoundCheckbox();
		updateVibrationCheckbox();
		updateHintCheckbox();
		updateLocationText();
		updateDifficultyText();
	}
	
	private void initAds() {
		// Begin loading ad if it has not been removed
		if (Utils.isNetworkConnected(context)) {

			if (!SettingsPrefs.isAdsRemoved(context)) {
				// Create the ad
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				// Fetch a standard AdRequest
				AdRequest adRequest = new AdRequest.Builder().build();

				// Load the ad
				interstitialAd.loadAd(adRequest);
				
				// The listener is attached after loadAd has been called on the same instance.
				interstitialAd.setAdListener(new SettingsAdListener(this));
			}
		}
	}
	
	/**
	 * Tries the market URI first. If no installed app can handle it, ActivityNotFoundException is
	 * caught and the same search opens as a web page instead.
	 */
	private void openDeveloperPage(){
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse("market://search?q=pub:Sample Studio")));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s&hl=en","sampledev"))));
		}
	}
	
	
	/**
	 * A stored value outside 0 to 2 leaves every location radio unchecked and nothing is written
	 * back.
	 */
	private void restoreLocationSetting(){
		locationOption = SettingsPrefs.getEmptyLocation(context);
		if(0 == locationOption)	
			selectLocation(locationOption);
		else if(1 == locationOption)
			selectLocation(locationOption);
		else if(2 == locationOption)
			selectLocation(locationOption);
	}
	
	/**
	 * Only the levels 3, 4 and 5 are applied. Any other stored value leaves the radios unchecked.
	 */
	private void restoreDifficultySetting(){
		difficultyLevel = SettingsPrefs.getDifficultyLevel(context);
		if(3 == difficultyLevel)	
			selectDifficulty(difficultyLevel);
		else if(4 == difficultyLevel)
			selectDifficulty(difficultyLevel);
		else if(5 == difficultyLevel)
			selectDifficulty(difficultyLevel);
	}
	
	
	
	/**
	 * Flips the cached flag and saves it. updateSoundCheckbox then resets the checkbox and the
	 * cached flag from the saved value. Example: sound on, then one tap stores false and unchecks
	 * the box.
	 */
	private void toggleSound(){
		soundEnabled = !soundEnabled;
		SettingsPrefs.setSoundEnabled(context, soundEnabled);
		updateSoundCheckbox();
	}
	
	private void toggleVibration(){
		vibrationEnabled = !vibrationEnabled;
		SettingsPrefs.setVibrateEnabled(context,vibrationEnabled);
		updateVibrationCheckbox();
	}
	
	private void toggleHint(){
		hintEnabled = !hintEnabled;
		// Saves the flipped hint flag as either true or false.
		if(hintEnabled) 
			SettingsPrefs.setShowHintEnabled(context, true);
		else 
			SettingsPrefs.setShowHintEnabled(context, false);
		updateHintCheckbox();
	}
	
	
	/**
	 * Opens this app's own store page, using its package name, with the same web fallback as
	 * openDeveloperPage.
	 */
	private void openStorePage(){
		try {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
		}
	}
	
	
	//******** CHECK BOX AND TEXT UPDATE ****************//
	protected void updateSoundCheckbox(){
		// The checkbox state comes from SettingsPrefs, not from its own toggle, so a direct tap on
		// the box ends up matching what was saved.
		if(SettingsPrefs.isSoundEnabled(context)){
			soundCheckbox.setChecked(true);
		}
		else{
			soundCheckbox.setChecked(false);
		}
		soundEnabled = SettingsPrefs.isSoundEnabled(context);
	}
	
	/**
	 * Checks exactly one radio for 0, 1 or 2 and unchecks the other two. Any other value changes
	 * no radio but is still stored.
	 */
	protected void selectLocation(int location){
		if(location == 0){
			firstLocationRadio.setChecked(true);
			lastLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		}
		else if(location == 1){
			lastLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		}
		else if(location == 2){
			randomLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			lastLocationRadio.setChecked(false);
		}
		
		locationOption = location;
		SettingsPrefs.setEmptyLocation(context, locationOption);
	}
	
	
	protected void updateVibrationCheckbox(){
		if(SettingsPrefs.isVibrateEnabled(context)){
			vibrationCheckbox.setChecked(true);
		}
		else{
			vibrationCheckbox.setChecked(false);
		}
		vibrationEnabled = SettingsPrefs.isVibrateEnabled(context);
	}
	
	/**
	 * Maps 3, 4 and 5 to the easy, medium and hard radios and saves the level. An unknown level is
	 * saved without touching the radios.
	 */
	protected void selectDifficulty(int level){
		if(level == 3){
			easyRadio.setChecked(true);
			mediumRadio.setChecked(false);
			hardRadio.setChecked(false);
		}
		else if(level == 4){
			mediumRadio.setChecked(true);
			easyRadio.setChecked(false);
			hardRadio.setChecked(false);
		}
		else if(level == 5){
			hardRadio.setChecked(true);
			easyRadio.setChecked(false);
			mediumRadio.setChecked(false);
		}
		difficultyLevel = level;
		SettingsPrefs.setDifficultyLevel(context, difficultyLevel);
	}
	
	
	protected void updateHintCheckbox(){
		if(SettingsPrefs.isShowHintEnabled(context)){
			hintCheckbox.setChecked(true);
		}
		else{
			hintCheckbox.setChecked(false);
		}
		hintEnabled = SettingsPrefs.isShowHintEnabled(context);
	}
	
	/**
	 * Reads SettingsPrefs instead of locationOption, so the label always shows the saved value.
	 * Values outside 0 to 2 leave the text unchanged.
	 */
	protected void updateLocationText(){
		int location = SettingsPrefs.getEmptyLocation(context);
		if(location == 0){
			locationTextView.setText(getString(R.string.first_location));
		}
		else if(location == 1){
			locationTextView.setText(getString(R.string.last_location));
		}
		else if(location == 2){
			locationTextView.setText(getString(R.string.random_location));
		}
	}
	
	protected void updateDifficultyText(){
		int level = SettingsPrefs.getDifficultyLevel(context);
		if(level == 3){
			difficultyTextView.setText(getString(R.string.easy_level));
		}
		else if(level == 4){
			difficultyTextView.setText(getString(R.string.medium_level));
		}
		else if(level == 5){
			difficultyTextView.setText(getString(R.string.hard_level));
		}
	}
	
	//if the difficulty was changed, report RESULT_OK to the caller
	@Override
	public void onBackPressed() {
		 // Example: the activity opens at level 4 and the user picks 5. The levels differ, so
		 // RESULT_OK is set before finishing. At an unchanged 4 the default back behaviour runs
		 // instead.
		 if(initialDifficulty == SettingsPrefs.getDifficultyLevel(context))
			super.onBackPressed();
		 else{
			setResult(RESULT_OK);
			finish();
		 }
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// This must be assigned before initViews, because every SettingsPrefs call below receives
		// context.
		context = this;
		
		Intent callingIntent = getIntent();
		if(callingIntent != null)
			gameRunning = callingIntent.getBooleanExtra("game_running", false);
		initViews();
		
		// Read after initViews, so it holds the level stored when the screen was built.
		initialDifficulty = SettingsPrefs.getDifficultyLevel(context);
		
		//re-open the difficulty dialog if it was showing before the activity was recreated
		if (savedInstanceState != null) {
			// Restores the flag saved in onSaveInstanceState under the same key.
			difficultyDialogShown = savedInstanceState.getBoolean("difficulty_dialog_shown");
			if (difficultyDialogShown == true) {
				showDifficultyDialog(getString(R.string.difficulti_level),null,null,null,false);
			} 
		}
	}
	
	@Override
	public void onDestroy(){
		// Views and the context are released only once. Dismissing dialog here keeps the dialog
		// from outliving its window.
		if(context != null){
			// Dismissing the dialog here stops it from outliving the activity's window.
			if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
			interstitialAd = null;
			firstLocationRadio = null;
			lastLocationRadio = null;
			randomLocationRadio = null;
			easyRadio = null;
			mediumRadio = null;
			hardRadio = null;
			soundCheckbox = null;
			vibrationCheckbox = null;
			hintCheckbox = null;
			locationTextView = null;
			soundCheckbox = null;
			hintCheckbox = null;
			context = null;
			super.onDestroy();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same key that onCreate reads back from savedInstanceState.
		outState.putBoolean("difficulty_dialog_shown", difficultyDialogShown);
	}
	
	
	
	/**
	 * Dispatches on the tapped view's id. A settings row and its checkbox lead to the same toggle,
	 * and ids not listed are ignored.
	 */
	public void viewClickHandler(View view){
		switch (view.getId()) {
		case R.id.difficulty_layout:
			showDifficultyDialog(getString(R.string.difficulti_level),null,null,null,false);
			// The flag is set after the dialog is shown, and it is what onSaveInstanceState stores
			// for recreation.
			difficultyDialogShown = true;
			break;
		case R.id.sound_layout:
			toggleSound();
			break;
		case R.id.sound_checkbox:
			toggleSound();
			break;
		case R.id.vibration_layout:
			toggleVibration();
			break;
		case R.id.vibration_checkbox:
			toggleVibration();
			break;
		case R.id.show_hint_layout:
			toggleHint();
			break;
		case R.id.show_hint_checkbox:
			toggleHint();
			break;
		case R.id.empty_location_layout:
			showEmptyLocationDialog(getString(R.string.empty_location),null,null,null,false);
			break;
		case R.id.share_layout:
			// Shares the URL from PhotoPuzzleApplication.getStoreUrl, with the share_subject
			// string as the subject.
			shareText(getString(R.string.share_subject), PhotoPuzzleApplication.getStoreUrl());
			break;
		case R.id.moreapp_layout:
			openDeveloperPage();
			break;
		case R.id.help_layout:
			openStorePage();
			break;
		}
	}
}
