// Stand-in for the ads SDK's AdListener under the name the start screen uses.
package com.google.android.gms.ads;

public class c_2 extends AdListener {
}
