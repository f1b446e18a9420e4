/*
 * Exercises the slow-motion editor, its SavingActivity, the range bar and the MP3 frame reader.
 * open builds the editor and fires the video's prepared callback with a real player, so it must
 * run before any drag, pick or save. save clicks save, waits for the SavingActivity intent, builds
 * that activity, and polls it until it starts the share screen, checking along the way that
 * progress was shown. The media-info provider set in open and the saving intent kept by save are
 * shared between the helpers and the tests.
 */
package com.caltarix.videocropandvideotrimmer.slowmotionvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.VideoView;

import com.caltarix.videocropandvideotrimmer.Media;
import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegExecutor;
import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegResponseHandler;
import com.caltarix.videocropandvideotrimmer.share_data.Share_Actvty;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets.RangeSeekbar;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.audio.AudioFile;
import com.caltarix.videocropandvideotrimmer.utils.AppPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SlowMotionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by save to the intent that started SavingActivity, and null until then; tests read its
     * extras, such as the looped audio path.
     */
    private Intent saving;

    /** Opens the editor on a clip and prepares its video as a device would, with players that know their files' lengths. */
    private CutterActivityNill open(int seconds) throws Exception {
        // Gives every shadow player a duration: the file's length in milliseconds, or 0 when the
        // path is a folder.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Reads the path string held in the data source's private "dataSource" field.
            String path = ReflectionHelpers.getField(source, "dataSource");
            // As on a device, a null path throws; a folder has no length
            return new ShadowMediaPlayer.MediaInfo(new File(path).isFile() ? (int) (Media.duration(path) * 1000) : 0, 0);
        });
        // Each call uses a new temporary folder, so opening twice in one test gives two separate
        // clips.
        File clip = Media.clip(new File(tmp.newFolder(), "clip.mp4"), seconds, true);
        CutterActivityNill activity = Robolectric.buildActivity(CutterActivityNill.class,
                new Intent().putExtra("path", clip.getPath())).setup().get();
        // The override hands the editor a fresh, default PlaybackParams whenever it asks.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return new PlaybackParams();
            }
        };
        player.setDataSource(clip.getPath());
        // Prepares synchronously; the provider above supplies the clip's length.
        player.prepare();
        // Calls the VideoView's prepared listener directly with this player, as the platform would
        // once the video loaded.
        shadowOf((VideoView) activity.findViewById(R.id.vedioplay)).getOnPreparedListener().onPrepared(player);
        // The "00:0" prefix only fits clips of 0 to 9 s; 6 s reads "Duration : 00:06".
        assertEquals("Duration : 00:0" + seconds, text(activity, R.id.cuttime));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags a thumb of bar from one value to another, for a bar whose values run 0 to max. */
    static void drag(RangeSeekbar bar, float max, float from, float to) {
        // Value v sits at r + w * v / max; for a 220 px bar at density 1, r = 10 and w = 200, so 3
        // of 10 maps to x = 70.
        float r = 10 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * r;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r + w * from / max, 5, 0));
        // A MOVE halfway between makes the bar see a drag and not just a tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, r + w * (from + to) / 2 / max, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r + w * to / max, 5, 0));
    }

    /** Saves, lets the encoder run and returns the file it hands the share screen. */
    private String save(CutterActivityNill activity) {
        activity.findViewById(R.id.btSave).performClick();
        // A one-slot array lets the lambdas below store the intent they find.
        Intent[] next = new Intent[1];
        Media.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        this.saving = next[0];
        SavingActivity saving = Robolectric.buildActivity(SavingActivity.class, next[0]).setup().get();
        boolean[] percent = new boolean[1];
        Media.await(() -> {
            // The progress text must match at least once while polling, e.g. "Creating Video.. 42
            // %"; |= keeps it true once seen.
            percent[0] |= text(saving, R.id.applingeffect2).matches("Creating Video\\.\\. \\d+ %");
            // Polling ends once SavingActivity starts its next screen.
            return (next[0] = shadowOf(saving).getNextStartedActivity()) != null;
        });
        assertTrue(percent[0]);
        assertEquals(Share_Actvty.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringExtra("path");
    }

    @Test
    public void fourSecondsAtTwiceTheSpeedWithTheOriginalSound() throws Exception {
        CutterActivityNill activity = open(6);
        RangeSeekbar bar = activity.findViewById(R.id.rangeSeekbar);
        // The start thumb goes from 0 to 1.5 and the end thumb from 6 to 5.5, leaving 4 s; at
        // twice the speed that gives the 2 s asserted below.
        drag(bar, 6, 0, 1.5f);
        drag(bar, 6, 6, 5.5f);
        assertEquals("Duration : 00:04", text(activity, R.id.cuttime));
        activity.findViewById(R.id.fast1).performClick();
        String out = save(activity);
        assertEquals(2, Media.duration(out), 0.2);
        assertEquals("video\naudio", Media.streams(out));
    }

    @Test
    public void silentAtNormalSpeed() throws Exception {
        CutterActivityNill activity = open(3);
        // Normal speed with no sound: the output keeps the full 3 s and loses its audio stream.
        activity.findViewById(R.id.normal).performClick();
        activity.findViewById(R.id.silent).performClick();
        String out = save(activity);
        assertEquals(3, Media.duration(out), 0.2);
        assertEquals("video", Media.streams(out));
    }

    /** Taps the gallery button and answers the audio picker with uri. */
    private static void pick(CutterActivityNill activity, Uri uri) {
        activity.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Feeds the picker's result back to the editor as if the user had chosen uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Picks a gallery MP3 of this many seconds and cuts it from the value from on in the audio dialog. */
    private void pickMp3(CutterActivityNill activity, int seconds, float from) throws Exception {
        File mp3 = Media.mp3(new File(tmp.newFolder(), "song.mp3"), seconds);
        pick(activity, Uri.fromFile(mp3));
        Dialog cut = ShadowDialog.getLatestDialog();
        // Only the start thumb moves, so the cut runs from that value to the end of the MP3.
        drag((RangeSeekbar) cut.findViewById(R.id.audioSeekbar), seconds, 0, from);
        cut.findViewById(R.id.done).performClick();
        // After done, a newer dialog is showing; the cut is complete once it closes.
        Dialog wait = ShadowDialog.getLatestDialog();
        Media.await(() -> !wait.isShowing());
    }

    @Test
    public void galleryMp3CutAndLoopedUnderHalfSpeed() throws Exception {
        CutterActivityNill activity = open(3);
        pickMp3(activity, 3, 1.5f); // a 2 s cut, looped to cover 6 s of output
        String out = save(activity);
        // No speed is clicked, so the editor's default applies; the 6 s expected here is 3 s of
        // video at half speed.
        assertEquals(6, Media.duration(out), 0.3);
        // The looped audio handed to SavingActivity is also 6 s long.
        assertEquals(6, Media.duration(saving.getStringExtra("selectedAudio")), 0.1);
        assertEquals("video\naudio", Media.streams(out));
    }

    @Test
    public void galleryMp3AsLongAsTheOutput() throws Exception {
        CutterActivityNill activity = open(3);
        activity.findViewById(R.id.normal).performClick();
        pickMp3(activity, 3, 0);
        // The whole 3 s MP3 under 3 s of video at normal speed gives 3 s of output.
        assertEquals(3, Media.duration(save(activity)), 0.3);
    }

    /** Audio that has no path, or that is gone before the cut, is refused and the video's own sound comes back. */
    @Test
    public void unreadableAudioFallsBackToTheOriginalSound() throws Exception {
        CutterActivityNill activity = open(2);
        String authority = "com.android.providers.downloads.documents";
        // Registers a documents provider for that authority, so the picked document Uri resolves
        // to a provider but gives no file path.
        ComponentName provider = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addProviderIfNotPresent(provider).authority = authority;
        packages.addIntentFilterForProvider(provider, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        pick(activity, DocumentsContract.buildDocumentUri(authority, "msf:12"));
        // The refusal shows read_error, opens no cut dialog and leaves no audio selected.
        assertEquals(activity.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.selectedAudioPath);

        File mp3 = Media.mp3(tmp.newFile("gone.mp3"), 2);
        pick(activity, Uri.fromFile(mp3));
        // Deleted after the pick but before done, so the cut finds no file.
        mp3.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertEquals(activity.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
        // One toast for each of the two refusals.
        assertEquals(2, ShadowToast.shownToastCount());
        activity.findViewById(R.id.btSave).performClick();
        // With no audio kept, save falls back to the video's own sound.
        assertEquals("original", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    /** Cutting into a folder's place, or a loop that can't be written, closes "Please wait" with the error. */
    @Test
    public void audioWriteFailuresAreShown() throws Exception {
        CutterActivityNill activity = open(3);
        // Picks the same storage root as SavingActivity: external storage when mounted, otherwise
        // the app's files.
        File storage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        // The cut MP3's path is made a folder with a child in it, so writing the file there fails,
        // and a plain delete of the non-empty folder would fail too.
        File cut = new File(storage, "Slow Motion Videos/.Audio_Video/default4.mp3"), in = new File(cut, "in");
        in.mkdirs();
        activity.findViewById(R.id.normal).performClick();
        pickMp3(activity, 3, 0);
        String writeError = activity.getString(R.string.write_error);
        // The cut into the blocked path shows write_error.
        assertEquals(writeError, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btSave).performClick();
        // Save reports the same error later, as the second toast.
        Media.await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(writeError, ShadowToast.getTextOfLatestToast());

        // The child goes first because File.delete won't remove a non-empty folder.
        in.delete();
        cut.delete();
        activity = open(3);
        // A 1.5 s cut under half speed needs the loop, whose output path is blocked next.
        pickMp3(activity, 3, 1.5f);
        File looped = new File(AppPaths.outputDir, "audio.mp3"), inLooped = new File(looped, "in");
        inLooped.mkdirs();
        activity.findViewById(R.id.btSave).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        Media.await(() -> !wait.isShowing());
        assertEquals(writeError, ShadowToast.getTextOfLatestToast());
        inLooped.delete(); // AppPaths' folders outlast a test
        looped.delete();
    }

    @Test
    public void unsupportedWhenTheBinaryCantBePutInPlace() throws Exception {
        CutterActivityNill activity = open(2);
        // A folder stands where the binary file would be written, so it can't be put in place.
        new File(activity.getFilesDir(), "ffmpeg").mkdirs();
        activity.findViewById(R.id.btSave).performClick();
        SavingActivity saving = Robolectric.buildActivity(SavingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.device_not_supported_message),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the button, after which the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saving.isFinishing());
    }

    /** A rejected or failed encode says so and back leaves; outputs of an hour or more encode. */
    @Test
    public void failedEncodesAndHourLongOutputs() throws Exception {
        // busy[0] turns true at the first progress line; busy[1] turns false when the run
        // finishes.
        boolean[] busy = {false, true};
        FfmpegExecutor.getInstance(RuntimeEnvironment.getApplication()).execute(
                new String[]{"-re", "-f", "lavfi", "-i", "anullsrc", "-t", "2", "-f", "null", "-"}, new FfmpegResponseHandler() {
                    public void onStart() {}
                    public void onProgress(String line) { busy[0] = true; }
                    public void onSuccess(String s) {}
                    public void onFailure(String s) {}
                    public void onFinish() { busy[1] = false; }
                });
        // Waits until the executor is actually running before starting a second encode.
        Media.await(() -> busy[0]);
        Intent saving = new Intent(RuntimeEnvironment.getApplication(), SavingActivity.class)
                .putExtra("videopath", Media.clip(tmp.newFile("clip.mp4"), 2, false).getPath())
                .putExtra("float", 0.25f).putExtra("max", 900).putExtra("type", "original");
        Robolectric.buildActivity(SavingActivity.class, saving).setup();
        // The second encode is rejected while the first still runs, with a "Fail " toast that ends
        // in a space.
        assertEquals("Fail ", ShadowToast.getTextOfLatestToast());
        // Waits for the first run to end, so the next activity gets the executor.
        Media.await(() -> !busy[1]);

        SavingActivity noSound = Robolectric.buildActivity(SavingActivity.class, saving).setup().get();
        // This run goes ahead and fails; its toast is the second one shown.
        Media.await(() -> ShadowToast.shownToastCount() == 2);
        noSound.onBackPressed();
        assertTrue(noSound.isFinishing());

        SavingActivity hour = Robolectric.buildActivity(SavingActivity.class, saving.putExtra("type", "silent")).setup().get();
        // The expected 8 s equals the 2 s clip divided by the 0.25 factor.
        assertEquals(8, Media.duration(Media.sharedPath(hour)), 0.3);
    }

    @Test
    public void thumbsFollowTheNearestTouchAndStayInRange() {
        RangeSeekbar bar = new RangeSeekbar(RuntimeEnvironment.getApplication(), null);
        // Laid out by hand at 220x40, since the bar has no parent to measure it; drag reads this
        // width.
        bar.layout(0, 0, 220, 40);
        float[] moved = new float[2], let = new float[2];
        bar.setOnRangeSeekbarChangeListener((min, max) -> { moved[0] = min; moved[1] = max; });
        bar.setOnRangeSeekbarFinalValueListener((min, max) -> { let[0] = min; let[1] = max; });
        // apply pushes the start values through the change listener, hence 2 and 8.
        bar.setMinValue(0).setMaxValue(10).setMinStartValue(2).setMaxStartValue(8).apply();
        assertArrayEquals(new float[]{2, 8}, moved, 0.01f);
        drag(bar, 10, 3, 9.5f); // the min thumb, pushed past the max one
        // The min thumb stops level with the max thumb at 8 rather than crossing it.
        assertArrayEquals(new float[]{8, 8}, let, 0.01f);
        drag(bar, 10, 9, 14); // the max thumb, pulled off the end
        // The max thumb is clamped to the top value of 10.
        assertArrayEquals(new float[]{8, 10}, let, 0.01f);
        // 9 is 1 away from both thumbs; the max thumb takes the touch and stops at the min thumb's
        // 8.
        drag(bar, 10, 9, -3);
        assertArrayEquals(new float[]{8, 8}, moved, 0.01f);
    }

    @Test
    public void audioFileCountsFramesAndWritesARange() throws Exception {
        File mp3 = Media.mp3(tmp.newFile("tone.mp3"), 3);
        // The callback always answers true.
        AudioFile audio = AudioFile.open(mp3.getPath(), fraction -> true);
        assertEquals(3, audio.getDuration());
        // getSampleCount counts MP3 frames here: each holds 1152 samples, so at 44100 Hz one frame
        // lasts about 26 ms, and the 0.06 s tolerance allows about two frames.
        assertEquals(Media.duration(mp3.getPath()), audio.getSampleCount() * 1152 / 44100.0, 0.06);
        File cut = tmp.newFile("cut.mp3");
        // Writes 58 frames starting at frame 29: 58 * 1152 / 44100 ≈ 1.515 s, starting near 0.757
        // s.
        audio.writeRange(cut, 29, 58);
        assertEquals(58 * 1152 / 44100.0, Media.duration(cut.getPath()), 0.03);
        assertEquals("audio", Media.streams(cut.getPath()));
        // Reopening the cut must count exactly the 58 frames written.
        assertEquals(58, AudioFile.open(cut.getPath(), fraction -> true).getSampleCount());
    }
}
