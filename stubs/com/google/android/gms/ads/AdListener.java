// Stand-in for the ads SDK's AdListener: a() is called after an ad closes, which never happens as no ad loads.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }
}
