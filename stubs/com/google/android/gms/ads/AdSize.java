/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: the banner size the
 * code asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Holds no size; the library's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
