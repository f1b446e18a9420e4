/*
 * Drives more tool screens end to end under Robolectric. Each test makes real clips with the
 * machine's ffmpeg in external storage, opens a screen, presses save, and then checks with ffprobe
 * the file the screen hands to the share screen. Merging is covered both through the folder and
 * video list screens and through the "Recording" broadcast, including its refusal of a single
 * video and its silent output when one clip has no sound.
 */
package com.caltarix.videocropandvideotrimmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltarix.videocropandvideotrimmer.add_Audo_to_Vdeo.Add_Musc_ToVdeo;
import com.caltarix.videocropandvideotrimmer.blurvdeo.BlurVideo;
import com.caltarix.videocropandvideotrimmer.boomrang.Boom_Rang;
import com.caltarix.videocropandvideotrimmer.merge.Merger_Vdeo_Lst;
import com.caltarix.videocropandvideotrimmer.rotate_vdeo.RotateVideo;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.FolderLstVdeos;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.SingleFolderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MoreToolScreensTest {
    private final File storage = Environment.getExternalStorageDirectory();

    private <T extends Activity> T open(Class<T> tool, Intent intent) {
        // setup() runs the activity through create, start and resume, so the screen's onCreate
        // work is done when this returns.
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> tool, File clip) {
        return open(tool, new Intent().putExtra("path", clip.getPath()));
    }

    /** Clicks save and gives the path Share_Actvty gets. */
    private String save(Activity activity) {
        activity.findViewById(R.id.tool_save).performClick();
        // sharedPath runs the main looper until the share screen is started, so the ffmpeg run's
        // callbacks get to run.
        return Media.sharedPath(activity);
    }

    @Test
    public void addsLoopedMusicInPlaceOfTheSound() {
        Add_Musc_ToVdeo activity = open(Add_Musc_ToVdeo.class, Media.clip(new File(storage, "a.mp4"), 3, false));
        activity.findViewById(R.id.tool_save).performClick();
        // Saving before a music file is picked is refused with a toast.
        assertEquals("Please select a music", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) activity.findViewById(R.id.tool_options)).getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/*", pick.getType());
        // Answers the audio picker as the system would, with the URI of a one-second MP3.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Media.mp3(new File(storage, "m.mp3"), 1))));
        String out = save(activity);
        assertEquals("video\naudio", Media.streams(out));
        // A 3 s result from 1 s of music shows that the music repeats across the whole video, in
        // place of the clip's missing sound.
        assertEquals(3, Media.duration(out), 0.2);
    }

    @Test
    public void blursKeepingSizeLengthAndSound() {
        String out = save(open(BlurVideo.class, Media.clip(new File(storage, "a.mp4"), 2, true)));
        // The 320x240 clip keeps its width.
        assertEquals("320", Media.video(out, "width"));
        assertEquals("video\naudio", Media.streams(out));
        assertEquals(2, Media.duration(out), 0.2);
    }

    @Test
    public void rotates90SwappingWidthAndHeight() {
        RotateVideo activity = open(RotateVideo.class, Media.clip(new File(storage, "a.mp4"), 2, true));
        ((ViewGroup) activity.findViewById(R.id.tool_options)).getChildAt(0).performClick();
        String out = save(activity);
        // The first option rotates by 90 degrees, so 320x240 comes out as 240x320.
        assertEquals("240", Media.video(out, "width"));
        assertEquals("320", Media.video(out, "height"));
        assertEquals(2, Media.duration(out), 0.2);
    }

    @Test
    public void boomerangPlaysFirstTwoSecondsBothWaysSilently() {
        String out = save(open(Boom_Rang.class, Media.clip(new File(storage, "a.mp4"), 3, true)));
        assertEquals("video", Media.streams(out));
        // From a 3 s clip with sound, the first 2 s played forwards and then backwards make 4 s,
        // and the result has no audio stream.
        assertEquals(4, Media.duration(out), 0.2);
    }

    @Test
    public void mergesTwoVideosPickedInTheFolderScreens() {
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File clip = Media.clip(new File(storage, "Movies/" + name), 2, true);
            // Robolectric's metadata retriever knows only what is added to it, so each clip is
            // marked as having audio for the merge screen.
            ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        Merger_Vdeo_Lst merger = open(Merger_Vdeo_Lst.class, new Intent());
        for (int i = 0; i < 2; i++) {
            merger.findViewById(R.id.merge_add).performClick();
            Intent next = shadowOf(merger).getNextStartedActivity();
            // The add button opens the folder list with the merge tool's number, 10.
            assertEquals(10, next.getIntExtra("count", 0));
            FolderLstVdeos folders = open(FolderLstVdeos.class, next);
            shadowOf((ListView) folders.findViewById(R.id.file_list)).performItemClick(0);
            // The folder screen's next intent carries the tapped folder, and the ith row of its
            // video list is clicked, so each pass picks a different clip.
            SingleFolderListActivity videos = open(SingleFolderListActivity.class, shadowOf(folders).getNextStartedActivity());
            ListView list = videos.findViewById(R.id.file_list);
            list.getAdapter().getView(i, null, list).findViewById(R.id.rl_main).performClick();
        }
        assertEquals(2, ((ListView) merger.findViewById(R.id.merge_list)).getCount());
        String out = save(merger);
        assertEquals("640", Media.video(out, "width"));
        // Both 320x240 clips come out at 640x360.
        assertEquals("360", Media.video(out, "height"));
        assertEquals("video\naudio", Media.streams(out));
        // 2 s plus 2 s makes 4 s.
        assertEquals(4, Media.duration(out), 0.2);
    }

    @Test
    public void mergeNeedsTwoVideosAndDropsSoundUnlessAllHaveIt() {
        Merger_Vdeo_Lst merger = open(Merger_Vdeo_Lst.class, new Intent());
        File withSound = Media.clip(new File(storage, "a.mp4"), 2, true);
        ShadowMediaMetadataRetriever.addMetadata(withSound.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // A "Recording" local broadcast with a path adds that video to the merge list, the route
        // this test uses instead of the folder screens.
        LocalBroadcastManager.getInstance(merger).sendBroadcast(new Intent("Recording").putExtra("path", withSound.getPath()));
        merger.findViewById(R.id.tool_save).performClick();
        assertEquals("Please add at least two videos", ShadowToast.getTextOfLatestToast());

        File silent = Media.clip(new File(storage, "b.mp4"), 2, false);
        LocalBroadcastManager.getInstance(merger).sendBroadcast(new Intent("Recording").putExtra("path", silent.getPath()));
        String out = save(merger);
        // Because one of the two clips is silent, the merged file has video alone.
        assertEquals("video", Media.streams(out));
        assertEquals(4, Media.duration(out), 0.2);
    }
}
