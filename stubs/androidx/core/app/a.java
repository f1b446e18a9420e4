// Stand-in for AndroidX Core's ActivityCompat (a): asks the platform for the permissions.
package androidx.core.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
