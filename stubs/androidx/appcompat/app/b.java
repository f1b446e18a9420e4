// Stand-in for AndroidX AppCompat's AlertDialog (b) and its Builder (b.a), handing on to android.app.AlertDialog.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {
    private final AlertDialog dialog;

    b(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** The positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** The negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Creates the dialog. */
        public b b() {
            return new b(builder.create());
        }
    }
}
