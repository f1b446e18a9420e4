// Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR Maven can't put on the class path): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
