/*
 * Drives several tool screens end to end through one shared path: open builds the tool with its
 * extras and runs it to resumed, save picks an option and clicks save, and Media then probes the
 * file handed to the share screen for size, streams, codec or length. Each test asserts what the
 * chosen tool must change in that file and what it must keep.
 */
package com.caltarix.videocropandvideotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caltarix.videocropandvideotrimmer.compressor.CompressVideo;
import com.caltarix.videocropandvideotrimmer.mute_Vdeo.Mute_Act;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets.RangeSeekbar;
import com.caltarix.videocropandvideotrimmer.trmmer.VideoTrimActivity;
import com.caltarix.videocropandvideotrimmer.vdeo_converter.VideoConvertor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * JUnit makes a fresh instance for each test, so this 2 s clip is rebuilt before every test.
     */
    private final String clip = Media.clip(new File(Environment.getExternalStorageDirectory(), "clip.mp4"), 2, true).getPath();

    private static Activity open(Class<? extends Activity> tool, Intent intent) {
        // setClass changes and returns the caller's intent, so the extras put on it reach the
        // activity.
        return Robolectric.buildActivity(tool, intent.setClass(RuntimeEnvironment.getApplication(), tool)).setup().get();
    }

    /** Picks the choice labelled option, clicks save and gives the path Share_Actvty gets. */
    private static String save(Activity activity, String option) {
        RadioGroup options = activity.findViewById(R.id.tool_options);
        // A null option skips the loop and keeps the screen's default choice; a label matching no
        // button also leaves the default in place.
        for (int i = 0; option != null && i < options.getChildCount(); i++) {
            RadioButton button = (RadioButton) options.getChildAt(i);
            if (button.getText().toString().equals(option)) {
                button.performClick();
            }
        }
        activity.findViewById(R.id.tool_save).performClick();
        return Media.sharedPath(activity);
    }

    @Test
    public void cropsCentredToEachRatio() {
        // Each row is the ratio label, then the expected width and height. The sizes match a
        // 320x240 clip: 1:1 keeps the full 240 rows, and 16:9 keeps the full 320 width with 320 *
        // 9 / 16 = 180 rows.
        String[][] sizes = {{"1:1", "240", "240"}, {"4:3", "320", "240"}, {"16:9", "320", "180"}};
        for (String[] size : sizes) {
            // A fresh activity is opened for each ratio, so no earlier choice carries over.
            String out = save(open(VideoCropActivity.class, new Intent().putExtra("VIDEO_CROP_INPUT_PATH", clip)), size[0]);
            assertEquals(size[1], Media.video(out, "width"));
            assertEquals(size[2], Media.video(out, "height"));
            assertEquals("video\naudio", Media.streams(out));
        }
    }

    /** Drags the trim thumbs of a 3 s clip to 0.5 s and 2 s and saves. */
    private String trim(boolean cutter) {
        String clip3 = Media.clip(new File(Environment.getExternalStorageDirectory(), "clip3.mp4"), 3, true).getPath();
        // The trim screen reads the clip's length through MediaMetadataRetriever, which returns
        // nothing under Robolectric unless metadata is registered for that path.
        ShadowMediaMetadataRetriever.addMetadata(clip3, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Activity activity = open(VideoTrimActivity.class, new Intent().putExtra("VideoPath", clip3)
                .putExtra("videoname", "clip3").putExtra("cutter", cutter));
        RangeSeekbar range = activity.findViewById(R.id.trim_range);
        // Converts the thumb radius of 10 dp to pixels; the track starts one radius in from each
        // end.
        float radius = 10 * activity.getResources().getDisplayMetrics().density;
        for (float seconds : new float[]{0.5f, 2f}) {
            // Maps seconds to an x on the track: for a 220 px bar at density 1, the radius is 10
            // and the track 200, so 0.5 s gives 10 + 0.5 / 3 * 200 ≈ 43 and 2 s gives about 143.
            float x = radius + seconds / 3 * (range.getWidth() - 2 * radius);
            // Only DOWN and UP are sent, at the same x, so the bar sees a tap rather than a drag.
            range.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
            range.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        }
        // No option is picked; the screen's default output is saved.
        return save(activity, null);
    }

    @Test
    public void trimsChosenPart() {
        String out = trim(true);
        assertEquals("video\naudio", Media.streams(out));
        // The kept part runs from 0.5 s to 2 s, so 1.5 s is expected, within 0.2 s.
        assertEquals(1.5, Media.duration(out), 0.2);
    }

    @Test
    public void savesChosenPartAsMp3() {
        String out = trim(false);
        // The path is the assertion message, so a failure shows the name that was actually
        // produced.
        assertTrue(out, new File(out).getName().startsWith("clip3_") && out.endsWith(".mp3"));
        assertEquals("audio", Media.streams(out));
        assertEquals(1.5, Media.duration(out), 0.2);
    }

    @Test
    public void mutesVideo() {
        // Mute takes its input under the plain "path" key; only the video stream may remain, at
        // the full 2 s.
        String out = save(open(Mute_Act.class, new Intent().putExtra("path", clip)), null);
        assertEquals("video", Media.streams(out));
        assertEquals(2, Media.duration(out), 0.2);
    }

    @Test
    public void compressesSmaller() {
        String out = save(open(CompressVideo.class, new Intent().putExtra("path", clip)), null);
        assertEquals("160", Media.video(out, "width"));
        // Beyond the new width, the file must also come out smaller in bytes than the source clip.
        assertTrue(new File(out).length() < new File(clip).length());
        assertEquals(2, Media.duration(out), 0.2);
    }

    @Test
    public void convertsToAviAndMkv() {
        // Each row is the container extension and the video codec expected inside it.
        String[][] formats = {{"avi", "mpeg4"}, {"mkv", "h264"}};
        for (String[] format : formats) {
            String out = save(open(VideoConvertor.class, new Intent().putExtra("path", clip)), format[0]);
            assertTrue(out, out.endsWith("." + format[0]));
            assertEquals(format[1], Media.video(out, "codec_name"));
            assertEquals("video\naudio", Media.streams(out));
        }
    }

    @Test
    public void missingVideoShowsFailureToast() {
        // Appending ".gone" names a file that doesn't exist, so the save must fail.
        open(Mute_Act.class, new Intent().putExtra("path", clip + ".gone")).findViewById(R.id.tool_save).performClick();
        // The failure toast comes later, so the test polls until any toast exists before checking
        // its text.
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Failed to save the video", ShadowToast.getTextOfLatestToast());
    }
}
