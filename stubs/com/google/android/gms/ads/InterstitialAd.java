/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: the interstitial ad. It
 * never loads, so isLoaded() always answers false, show() shows nothing and the listener is never
 * called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
