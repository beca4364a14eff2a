package naruto.sliding.gamepuzzle.activity;

import com.google.android.gms.ads.a_2;

class AdRefreshListener extends a_2 {

    final SlidePuzzleActivity slidePuzzleActivity;

    AdRefreshListener(SlidePuzzleActivity slidePuzzleActivity) {
        this.slidePuzzleActivity = slidePuzzleActivity;
    }

    // Shows the interstitial once it reports being ready.
    @Override
    public void a() {
        // Shows the interstitial only after it reports being ready, so an ad still loading is
        // never shown.
        if (slidePuzzleActivity.interstitialAd.a()) {
            slidePuzzleActivity.interstitialAd.b();
        }
    }

}
