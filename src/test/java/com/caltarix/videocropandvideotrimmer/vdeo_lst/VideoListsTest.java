/*
 * Checks the video browser in its two steps. The folder list groups videos by folder with counts,
 * or shows a message when there are none; a tap stores the tool number from the "count" extra in
 * SingleFolderListActivity's static tool, finishes, and opens that folder's list. Each row there
 * shows name, size and duration, and a tap on a video opens the tool matching tool with the path
 * under the key that tool reads. Tool 10 broadcasts the path locally instead of opening a screen.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltarix.videocropandvideotrimmer.Media;
import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.VideoCropActivity;
import com.caltarix.videocropandvideotrimmer.add_Audo_to_Vdeo.Add_Musc_ToVdeo;
import com.caltarix.videocropandvideotrimmer.blurvdeo.BlurVideo;
import com.caltarix.videocropandvideotrimmer.boomrang.Boom_Rang;
import com.caltarix.videocropandvideotrimmer.compressor.CompressVideo;
import com.caltarix.videocropandvideotrimmer.mute_Vdeo.Mute_Act;
import com.caltarix.videocropandvideotrimmer.rotate_vdeo.RotateVideo;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CutterActivityNill;
import com.caltarix.videocropandvideotrimmer.trmmer.VideoTrimActivity;
import com.caltarix.videocropandvideotrimmer.vdeo_converter.VideoConvertor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    private final File storage = Environment.getExternalStorageDirectory();

    /**
     * The "count" extra is the tool number passed on to the folder's list.
     */
    private FolderLstVdeos folders(int count) {
        return Robolectric.buildActivity(FolderLstVdeos.class, new Intent().putExtra("count", count)).setup().get();
    }

    private View firstRow(SingleFolderListActivity activity) {
        ListView list = activity.findViewById(R.id.file_list);
        // A null convertView makes the adapter inflate row 0 directly, without a layout pass.
        return list.getAdapter().getView(0, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersWithCountsOrNoVideosMessage() throws Exception {
        // Runs before any video exists, so the empty message must be showing.
        TextView empty = folders(1).findViewById(R.id.empty_text);
        assertEquals("No videos found", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());

        File clip = Media.clip(new File(storage, "DCIM/a.mp4"), 2, false);
        // An upper-case .MKV still counts as a video.
        Files.copy(clip.toPath(), new File(storage, "DCIM/b.MKV").toPath());
        new File(storage, "DCIM/notes.txt").createNewFile();
        // A file inside a dot-folder counts for neither that folder nor Movies.
        Media.clip(new File(storage, "Movies/.thumbs/d.mp4"), 2, false);
        Files.copy(clip.toPath(), new File(storage, "Movies/c.3gp").toPath());
        // A new activity is opened because the first one scanned before these files existed.
        ListView list = folders(1).findViewById(R.id.file_list);
        // notes.txt and the hidden folder are left out, so only two folders are listed: DCIM with
        // a.mp4 and b.MKV, and Movies with c.3gp.
        assertEquals(2, list.getCount());
        assertEquals("DCIM (2)", list.getItemAtPosition(0));
        assertEquals("Movies (1)", list.getItemAtPosition(1));
    }

    @Test
    public void folderTapListsItsVideosWithNameSizeAndDuration() {
        File clip = Media.clip(new File(storage, "DCIM/a.mp4"), 3, false);
        // The row's duration comes from MediaMetadataRetriever, so 3000 ms is registered for this
        // path.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        FolderLstVdeos folders = folders(10);
        shadowOf((ListView) folders.findViewById(R.id.file_list)).performItemClick(0);
        Intent next = shadowOf(folders).getNextStartedActivity();
        // The tool number rides in the static field, not in the started intent, and the folder
        // list closes itself.
        assertEquals(10, SingleFolderListActivity.tool);
        assertTrue(folders.isFinishing());

        SingleFolderListActivity activity = Robolectric.buildActivity(SingleFolderListActivity.class, next).setup().get();
        View row = firstRow(activity);
        assertEquals("a.mp4", text(row, R.id.tv_video_name));
        // Sizes are in KB with up to two decimals and no trailing zeros: 1536 bytes gives "1.5 KB"
        // and 2048 bytes gives "2 KB".
        assertEquals(new DecimalFormat("#.##").format(clip.length() / 1024.0) + " KB", text(row, R.id.tv_video_size));
        // 3000 ms is shown as minutes and two-digit seconds.
        assertEquals("0:03", text(row, R.id.tv_video_duration));
    }

    @Test
    public void tapOpensTheToolOfEachR() {
        final File clip = Media.clip(new File(storage, "DCIM/a.mp4"), 2, false);
        SingleFolderListActivity activity = Robolectric.buildActivity(SingleFolderListActivity.class,
                new Intent().putExtra("folder", clip.getParent())).setup().get();
        // The same card is clicked once for each tool number, with only the static field changing
        // between clicks.
        View card = firstRow(activity).findViewById(R.id.rl_main);
        // Indexed by tool number minus one; slot 10 is null because that tool starts no screen.
        Class<?>[] tools = {VideoCropActivity.class, VideoTrimActivity.class, Mute_Act.class, CompressVideo.class,
                VideoTrimActivity.class, CutterActivityNill.class, VideoConvertor.class, Add_Musc_ToVdeo.class,
                BlurVideo.class, null, RotateVideo.class, Boom_Rang.class};
        for (int r = 1; r <= 12; r++) {
            if (r == 10) {
                continue;
            }
            SingleFolderListActivity.tool = r;
            card.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(tools[r - 1].getName(), next.getComponent().getClassName());
            // Crop reads VIDEO_CROP_INPUT_PATH, the trim screen reads VideoPath, and every other
            // tool reads path.
            String key = r == 1 ? "VIDEO_CROP_INPUT_PATH" : r == 2 || r == 5 ? "VideoPath" : "path";
            assertEquals(clip.getPath(), next.getStringExtra(key));
            if (r == 2 || r == 5) {
                // Both 2 and 5 open the trim screen; only 2 sets cutter.
                assertEquals(r == 2, next.getBooleanExtra("cutter", false));
            }
        }

        final String[] received = new String[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getStringExtra("path");
            }
        }, new IntentFilter("Recording"));
        SingleFolderListActivity.tool = 10;
        // Tool 10 starts nothing: it sends the path on the local "Recording" broadcast and
        // finishes the list.
        card.performClick();
        assertEquals(clip.getPath(), received[0]);
        assertTrue(activity.isFinishing());
    }
}
