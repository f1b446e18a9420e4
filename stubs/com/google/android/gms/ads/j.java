// Stand-in for the ads SDK's InterstitialAd under the name the start screen uses.
package com.google.android.gms.ads;

import android.content.Context;

public class j extends InterstitialAd {
    public j(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(e_2 request) {
        loadAd(request);
    }

    public void a(c_2 listener) {
        setAdListener(listener);
    }
}
