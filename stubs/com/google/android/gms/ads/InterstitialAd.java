// Stand-in for the ads SDK's interstitial: no ad ever loads, so isLoaded() answers false and callers go on at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** Never: no ad loads. */
    public boolean isLoaded() {
        return false;
    }

    /** There is no loaded ad to show. */
    public void show() {
    }
}
