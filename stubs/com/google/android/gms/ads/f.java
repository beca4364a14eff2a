/*
 * Stand-in for the Google Mobile Ads library, which is not rebuilt here: the interstitial ad. It
 * never loads, so a() always answers false, b() shows nothing and the listener is never called.
 */
package com.google.android.gms.ads;

import android.app.Activity;

public class f {

    public f(Activity activity) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 adRequest) {
    }

    public void a(a_2 adListener) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
