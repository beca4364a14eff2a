/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: an interstitial ad
 * request that carries nothing.
 */
package com.google.android.gms.ads;

public class b_2 {
}
