/*
 * Covers the share screen and the creations list. The share screen must play the file it is given,
 * swap its play and pause icons on a tap, and send it through a chooser with a MIME type taken
 * from the file's kind. The creations list must gather outputs from the slow-motion folder and the
 * tools' output folder, order them newest first, and open the tapped file on the share screen.
 */
package com.caltarix.videocropandvideotrimmer.share_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.caltarix.videocropandvideotrimmer.Media;
import com.caltarix.videocropandvideotrimmer.Mystudo.Creatons_Actvty;
import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {
    private Share_Actvty share(File file) {
        // Builds the share screen on the given file and runs it to resumed.
        return Robolectric.buildActivity(Share_Actvty.class,
                new Intent().putExtra("path", file.getPath())).setup().get();
    }

    private Intent shared(Share_Actvty activity) {
        activity.findViewById(R.id.share_button).performClick();
        // The started activity is the system chooser; the actual send intent travels inside it
        // under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void sharePlaysAndSharesTheFile() {
        File clip = Media.clip(new File(ToolSaver.outputPath("crop", ".mp4")), 2, true);
        Share_Actvty activity = share(clip);
        VideoView1 video = activity.findViewById(R.id.share_video);
        ImageView play = activity.findViewById(R.id.share_play);
        assertEquals(clip.getPath(), shadowOf(video).getVideoPath());
        // Playback starts as soon as the screen opens, so the button first shows the pause icon;
        // one click pauses and swaps in the play icon.
        assertEquals(R.drawable.ic_pause1, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_pllay, shadowOf(play.getDrawable()).getCreatedFromResId());

        Intent send = shared(activity);
        assertEquals("video/*", send.getType());
        // The shared stream is a file Uri for the same file that was saved.
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("audio/*", shared(share(Media.mp3(new File(ToolSaver.outputPath("audio", ".mp3")), 2))).getType());
    }

    @Test
    public void creationsListNewestFirstAndOpenTheFile() throws Exception {
        // external storage isn't mounted here, so SavingActivity writes to the app's files
        File slow = Media.clip(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Slow Motion Videos/edited_video1.mp4"), 2, false);
        File tool = new File(ToolSaver.outputPath("crop", ".mp4"));
        // A byte copy, so only the modification times tell the two entries apart.
        Files.copy(slow.toPath(), tool.toPath());
        long now = System.currentTimeMillis();
        // Both times lie in the future, so these two stay newest whatever else the test run
        // writes; the slow-motion file, 100 s later, must come first.
        tool.setLastModified(now + 100000);
        slow.setLastModified(now + 200000);

        Creatons_Actvty activity = Robolectric.buildActivity(Creatons_Actvty.class).setup().get();
        ListView list = activity.findViewById(R.id.file_list);
        assertEquals("edited_video1.mp4", list.getItemAtPosition(0));
        assertEquals(tool.getName(), list.getItemAtPosition(1));
        // Taps the second row, the tool's file; the share screen gets its full path and not just
        // the listed name.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Share_Actvty.class.getName(), next.getComponent().getClassName());
        assertEquals(tool.getPath(), next.getStringExtra("path"));
    }
}
