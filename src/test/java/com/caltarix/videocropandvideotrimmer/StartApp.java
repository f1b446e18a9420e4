/*
 * Runs the start screen under Robolectric with native graphics, prints the title and every visible
 * text in the icon list, then renders the whole window to a PNG. It asserts nothing, so it fails
 * only if the title view is missing, the window has no size or the target folder can't be written.
 */
package com.caltarix.videocropandvideotrimmer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app: prints the start screen's tiles and writes the screen to target/start-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        // Runs any work queued on the main looper, so the list's rows are laid out before their
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) activity.findViewById(R.id.ttle)).getText());
        printLabels(activity.findViewById(R.id.recyclerview_icons));
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start-screen.png");
    }

    private static void printLabels(View view) {
        // isShown is false if this view or any ancestor is hidden or detached, so hidden labels
        // are skipped; buttons count as they extend TextView.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Walks children depth first, in child order, so labels print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
