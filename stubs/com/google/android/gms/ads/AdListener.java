/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: the ad listener, whose
 * onAdLoaded() means an ad has loaded. The stand-in never calls it.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
