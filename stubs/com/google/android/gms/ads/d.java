/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: builds an interstitial
 * ad request.
 */
package com.google.android.gms.ads;

public class d {

    public b_2 a() {
        return new b_2();
    }
}
