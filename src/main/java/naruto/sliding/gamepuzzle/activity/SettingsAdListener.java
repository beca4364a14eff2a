/*
 * Shows the settings screen's interstitial ad as soon as the ads library reports that loading
 * finished, reaching the ad through the SettingsActivity it was built with.
 */
package naruto.sliding.gamepuzzle.activity;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener{
	
	final SettingsActivity activity;
	
	SettingsAdListener(SettingsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAdLoaded() {
        // Shows the interstitial once it reports being ready.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }
}
