/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: an ad request that
 * carries nothing. No ad is ever loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
