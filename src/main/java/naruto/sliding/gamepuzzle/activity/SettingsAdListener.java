package naruto.sliding.gamepuzzle.activity;

import com.google.android.gms.ads.a_2;

class SettingsAdListener extends a_2{
	
	final SettingsActivity activity;
	
	SettingsAdListener(SettingsActivity activity){
		this.activity = activity;
	}
	@Override
	public void a() {
        // On load, calls b on the ad view when a returns true.
        if (activity.adView.a()) {
            activity.adView.b();
        }
    }
}
