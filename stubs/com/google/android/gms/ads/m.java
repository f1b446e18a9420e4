// Stand-in for the ads SDK's MobileAds: there is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class m {
    public static void a(Context context, String appId) {
    }
}
