/*
 * When the SlidePuzzleActivity's interstitial ad finishes loading, this callback shows it at once,
 * so the ad appears as soon as loading succeeds.
 */
package naruto.sliding.gamepuzzle.activity;

import com.google.android.gms.ads.AdListener;

class AdRefreshListener extends AdListener {

    final SlidePuzzleActivity slidePuzzleActivity;

    AdRefreshListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    // Shows the interstitial once it reports being ready.
    @Override
    public void onAdLoaded() {
        // The isLoaded check makes sure show() is only called on an ad that is ready.
        if (slidePuzzleActivity.interstitialAd.isLoaded()) {
            slidePuzzleActivity.interstitialAd.show();
        }
    }

}
