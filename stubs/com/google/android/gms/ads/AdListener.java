// Stand-in for the ads SDK's AdListener: onAdClosed() is called after an ad closes, which never happens as no ad loads.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
