// Stand-in for the ads SDK's AdRequest under the name the start screen uses (e_2, its builder e_2.a).
package com.google.android.gms.ads;

public class e_2 extends AdRequest {
    public static class a {
        /** Builds the request. */
        public e_2 a() {
            return new e_2();
        }
    }
}
