/*
 * Checks ad loading per screen. Online with ads not removed, home shows a banner holding an
 * AdView, and the settings and puzzle screens each create an interstitial. Setting the
 * "ads_removed" preference or going offline hides the banner and leaves interstitialAd null.
 */
package naruto.sliding.gamepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import naruto.sliding.gamepuzzle.R;
import naruto.sliding.gamepuzzle.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private ViewGroup bannerOf(Class<?> screen) {
        // Opens a new screen on each call, so the banner reflects the preference and network state
        // at that moment.
        return Screens.open(new Intent(app, screen)).findViewById(R.id.bottom_ads_view);
    }

    @Test
    public void bannerAndInterstitialLoadOnlineUnlessAdsAreRemoved() {
        ViewGroup banner = bannerOf(HomeActivity.class);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(((SettingsActivity) Screens.open(new Intent(app, SettingsActivity.class))).interstitialAd);
        assertNotNull(((SlidePuzzleActivity) Screens.open(new Intent(app, SlidePuzzleActivity.class))).interstitialAd);

        // commit writes at once, before the next screen opens and reads the flag.
        app.getSharedPreferences("setting_puzzle_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("ads_removed", true).commit();
        assertEquals(View.GONE, bannerOf(ChoosePhotosGridActivity.class).getVisibility());
        assertNull(((SettingsActivity) Screens.open(new Intent(app, SettingsActivity.class))).interstitialAd);
    }

    @Test
    public void offlineTheBannerIsHiddenAndNoInterstitialLoads() {
        // With no active network reported, the screens take the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, bannerOf(ScoreActivity.class).getVisibility());
        assertNull(((SettingsActivity) Screens.open(new Intent(app, SettingsActivity.class))).interstitialAd);
        // initAds skips creating the interstitial when offline.
        assertNull(((SlidePuzzleActivity) Screens.open(new Intent(app, SlidePuzzleActivity.class))).interstitialAd);
    }
}
