/*
 * Lets the user pick a time range of a video and preview it at one of five playback speeds. The
 * user also chooses whether the result keeps the video's own sound, is silent, or uses an audio
 * file picked from the device, and these choices are then handed to SavingActivity. The
 * VideoView's own MediaPlayer (videoAudioPlayer) carries speed and volume changes, while a second
 * MediaPlayer (audioPlayer) plays the picked audio; two Runnables, polled every 300 ms, stop each
 * preview at the end of its range. A picked audio file is first cut to a chosen range on a worker
 * thread through AudioFile. On save, it is looped with ffmpeg if it is shorter than the re-timed
 * video, cut to that length, and SavingActivity starts, after an interstitial ad when one is
 * loaded.
 */
package com.caltarix.videocropandvideotrimmer.slowmotionvideo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarChangeListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarFinalValueListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets.RangeSeekbar;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.audio.AudioFile;
import com.caltarix.videocropandvideotrimmer.utils.AppPaths;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;

public class CutterActivityNill extends AppCompatActivity {
    private VideoView videoView;
    /**
     * Starts as a placeholder player and is replaced in onPrepared by the VideoView's own player.
     * From then on, speed and volume changes made through this field act on the video's own sound.
     */
    private MediaPlayer videoAudioPlayer = new MediaPlayer();
    private String videoPath;
    TextView titleText;
    /**
     * Video length in milliseconds, taken from the prepared player. videoDurationSec below is the
     * same value in whole seconds, because the integer division drops the remainder before the
     * float conversion.
     */
    private int videoDurationMs;
    private float videoDurationSec;
    /**
     * Preview and output speed factor: 0.25 and 0.5 slow the video, 2 and 4 speed it up. The
     * default of 0.5 matches the slow1 button that onCreate highlights at start.
     */
    private float playbackSpeed = 0.5f;
    RelativeLayout videoParentLayout;
    ImageView playIcon, saveButton;
    /**
     * Kept video range in whole seconds, set by the range seek bar and passed to SavingActivity as
     * the "min" and "max" extras. The tickers and the speed buttons use startTime * 1000 and
     * endTime to seek and to stop playback.
     */
    int startTime, endTime;
    private TextView minText, maxText, cutTimeText;
    /**
     * Seek bar for the video range, in seconds from 0 to videoDurationSec; its listeners write
     * startTime and endTime.
     */
    private RangeSeekbar rangeSeekBar;
    RelativeLayout slow1Layout, slow2Layout, normalLayout, fast2Layout, fast1Layout;
    TextView slow1Tv, slow2Tv, slow3Tv, fast1Tv, fast2Tv, normalTv;
    ImageView slow1Icon, slow2Icon, fast1Icon, fast2Icon, normalIcon;

    LinearLayout silentLayout, originalLayout, galleryLayout;
    TextView silentTv, originalTv, galleryTv;
    /**
     * Read by every play, speed and audio handler to decide which of the two players is audible,
     * and by the save button to decide whether the audio must be prepared first. Only a successful
     * pick in onActivityResult sets it to gallery.
     */
    String audioType = "original";  // original, silent, gallery
    /**
     * Null until an audio file is picked. It then points to the picked file, later to the trimmed
     * copy, and, after looping, to the ffmpeg output. Each play handler checks it before touching
     * audioPlayer's volume or position.
     */
    public String selectedAudioPath;
    /**
     * Plays the picked or trimmed audio alongside the video. It is recreated each time the source
     * file changes, and its volume is kept at zero unless audioType is gallery.
     */
    MediaPlayer audioPlayer;
    private PlaybackParams playbackParams;
    private File audioFile;
    /**
     * Set by AudioFile.open in the trim methods. secondsToSampleIndex reads its sample count and
     * duration, so it must be opened before that conversion runs.
     */
    private AudioFile audioEditor;
    /**
     * Audio cut range in whole seconds, chosen in the audio-cut dialog. Both trim methods start
     * their sample range at rangeStartSec.
     */
    private int rangeStartSec, rangeEndSec;
    /**
     * Paths used by loopAudioToLength: a text list for the ffmpeg concat input, and the looped
     * audio that replaces selectedAudioPath.
     */
    private File concatListFile;
    private File outputAudioFile;
    /**
     * Range bar inside the audio-cut dialog. It also serves as the Handler host for
     * audioProgressTicker, so its callbacks can be removed once trimming is done.
     */
    private RangeSeekbar audioSeekBar;

    /**
     * Kept in a field so that the worker thread, showAudioError and AudioPrepareTask can all close
     * the same wait dialog.
     */
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Player used only by AudioPrepareTask to measure the audio's duration before and after
     * looping; it is released before each reuse.
     */
    private MediaPlayer trimPlayer;
    /**
     * Duration of the audio being prepared, in whole seconds and in milliseconds. Only the seconds
     * value is refreshed after looping; the milliseconds value sets the loop count in
     * loopAudioToLength.
     */
    private int trimmedDurationSec;
    private int trimmedDurationMs;
    /**
     * Target audio length in milliseconds for the looped output: the kept video range divided by
     * the speed.
     */
    private float paddedDuration;
    private ImageView audioPlayIcon;

    /**
     * Polls the video preview. While it plays, the Runnable reposts itself every 300 ms; once
     * playback stops, it rewinds the picked audio to its start. Because every play and speed
     * handler posts a new instance, the end check below runs on each tick.
     */
    private Runnable videoProgressTicker = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                System.out.println("ededd................" + videoView.getCurrentPosition() + "  " + endTime);
                videoView.postDelayed(videoProgressTicker, 300);
            } else {
                // Playback has stopped, whether by pause or by completion, so the separate audio
                // is stopped too and rewound, keeping the two in step on the next start.
                if (selectedAudioPath != null) {
                    audioPlayer.pause();
                    audioPlayer.seekTo(0);
                }
            }
            // The video position is in milliseconds and endTime in seconds, so the division aligns
            // the units. For example, with endTime 8, a position of 8400 ms gives 8, and 8 <= 8
            // stops the preview.
            if (endTime <= videoView.getCurrentPosition() / 1000) {
                playIcon.setImageResource(R.drawable.ic_pllay);
                videoView.pause();
                // Rewinding to the range start means the next press of play begins inside the kept
                // range rather than at its end.
                videoView.seekTo(startTime * 1000);
                if (selectedAudioPath != null) {
                    audioPlayer.pause();
                    audioPlayer.seekTo(0);
                }
                System.out.println("ededd...." + startTime + " " + videoView.getCurrentPosition());
            }
        }
    };


    /**
     * Handles the audio picker started by the gallery button. A picked file is loaded into a fresh
     * audioPlayer, and a full-screen dialog then lets the user choose which part of it to keep
     * before trimAudioAndPlay cuts it on a worker thread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 115 is the request code that galleryLayout passes to startActivityForResult. A missing
        // intent or a result other than RESULT_OK leaves every state field unchanged.
        if (requestCode == 115) {
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    audioType = "gallery";

                    videoView.pause();
                    playIcon.setImageResource(R.drawable.ic_pllay);
                    Uri selectedAudioUri = data.getData(); // audio file selected from gallery

                    try {
                        // UriPathHelper turns the content Uri into a file path for MediaPlayer and
                        // AudioFile. On URISyntaxException the path keeps its old value, and the
                        // player setup below then fails or uses that old path.
                        selectedAudioPath = UriPathHelper.getPath(this, selectedAudioUri);

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The old player is released before it is replaced, so two decoders are
                        // never held for the same role.
                        audioPlayer.release();
                        audioPlayer = new MediaPlayer();
                        audioPlayer.setDataSource(selectedAudioPath);
                        audioPlayer.prepare();
                        audioPlayer.start();
                    } catch (IOException | RuntimeException e) {
                        // No path, or a file the player can't read: back to the video's own sound
                        e.printStackTrace();
                        Toast.makeText(this, R.string.read_error, Toast.LENGTH_SHORT).show();
                        // Clearing the path and clicking the original-sound button puts audioType
                        // back to original and restores the video's volume, so the screen never
                        // stays in gallery mode without a readable file.
                        selectedAudioPath = null;
                        originalLayout.performClick();
                        return;
                    }

                    // getDuration returns milliseconds, and the integer division truncates before
                    // the float conversion. For example, 187500 ms becomes 187 and then 187.0
                    // seconds for the range bar.
                    float audioDurationSec = (audioPlayer.getDuration() / 1000);

                    final Dialog dialog = new Dialog(CutterActivityNill.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.audiocut);
                    // Not cancelable, so the done button is the only way out. Pressing done is
                    // therefore what creates progressDialog and starts the trim.
                    dialog.setCancelable(false);
                    dialog.show();

                    videoView.pause();
                    LinearLayout doneButton = (LinearLayout) dialog.findViewById(R.id.done);
                    final TextView minText = (TextView) dialog.findViewById(R.id.smin);
                    final TextView maxText = (TextView) dialog.findViewById(R.id.smax);
                    audioPlayIcon = (ImageView)dialog.findViewById(R.id.smallplay2);

                    audioPlayIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                                audioPlayIcon.setImageResource(R.drawable.ic_pllay);
                            } else {
                                // Playback in the dialog always restarts from the chosen range
                                // start, and the ticker is reposted so that it can stop the audio
                                // at rangeEndSec.
                                audioPlayer.seekTo(rangeStartSec*1000);
                                audioPlayer.start();
                                audioPlayIcon.setImageResource(R.drawable.ic_pause1);
                                audioSeekBar.postDelayed(audioProgressTicker, 300);
                            }
                        }
                    });

                    audioSeekBar = (RangeSeekbar) dialog.findViewById(R.id.audioSeekbar);
                    // The bar spans the whole audio in seconds, with both thumbs at the ends.
                    // Until the user moves a thumb, rangeStartSec and rangeEndSec keep their
                    // previous values.
                    audioSeekBar.setMinValue(0).setMaxValue(audioDurationSec).setMinStartValue(0).setMaxStartValue(audioDurationSec).apply();

                    minText.setText(formatTime(0));
                    maxText.setText(formatTime((int) audioDurationSec));
                    // Starts polling at once because audioPlayer was started above. The ticker
                    // also keeps the video paused while this dialog is open.
                    audioSeekBar.postDelayed(audioProgressTicker, 300);
                    audioSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

                        @Override
                        public void valueChanged(float resultA, float resultB) {
                            System.out.println("resdv......." + (resultA * 1000));

                            System.out.println("edsfkjvc......." + formatTime((int) resultA) + " " + formatTime((int) resultB));

                            // Moving either thumb seeks the audio to the left thumb, so the next
                            // playback in the dialog previews the new range start.
                            audioPlayer.seekTo(((int) resultA) * 1000);

                            rangeStartSec = (int) resultA;
                            rangeEndSec = (int) resultB;

                            minText.setText(formatTime((int) resultA));
                            maxText.setText(formatTime((int) resultB));
                        }
                    });

                    doneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stops the preview before the file is rewritten. trimAudioAndPlay
                            // then replaces audioPlayer with a new player on the trimmed copy.
                            audioPlayer.stop();
                            // A new wait dialog is created here and stored in the field; the
                            // worker thread in trimAudioAndPlay or showAudioError closes it when
                            // trimming ends.
                            progressDialog = new ProgressDialog(CutterActivityNill.this);
                            progressDialog.setMessage("Please wait.......");
                            progressDialog.show();

                            trimAudioAndPlay("");
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Polls the audio preview in the cut dialog. It reposts itself every 300 ms while the audio
     * plays and rewinds to rangeStartSec when the current second reaches rangeEndSec.
     */
    Runnable audioProgressTicker = new Runnable() {

        public void run() {
            // The video is paused on every tick so that only the audio being cut is heard while
            // the dialog is open.
            videoView.pause();
            playIcon.setImageResource(R.drawable.ic_pllay);
            if (audioPlayer.isPlaying()) {
                System.out.println("ededd................" + audioPlayer.getCurrentPosition() + "  " + rangeEndSec);
                audioSeekBar.postDelayed(audioProgressTicker, 300);
            }
            // The check uses equality on whole seconds. For example, with rangeEndSec 30, any
            // position from 30000 to 30999 ms stops playback. The check only runs on ticks that
            // still arrive, and ticks stop once the audio is no longer playing.
            if (rangeEndSec == audioPlayer.getCurrentPosition() / 1000) {
                audioPlayIcon.setImageResource(R.drawable.ic_pllay);
                audioPlayer.pause();
                audioPlayer.seekTo(rangeStartSec * 1000);
                System.out.println("ededd...." + startTime + " " + audioPlayer.getCurrentPosition());

            }
        }
    };


    /**
     * Cuts the picked audio to rangeStartSec..rangeEndSec, writes it to a fixed file and makes
     * that file the preview audio. The video and the new audio then start together, with the
     * video's own sound muted. The file work runs on a new thread, while only the play icon change
     * is sent back to the UI thread.
     */
    private void trimAudioAndPlay(CharSequence fileName) {

        System.out.println("ffffffffffff....................... " + trimmedDurationSec + " " + trimmedDurationMs);
        File storageDir;

        // Uses the shared external storage root when it is mounted, and otherwise the app's
        // private files directory.
        boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isSDPresent) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = getFilesDir();
        }
        // mkdirs creates the whole folder chain when it is missing and does nothing when it
        // already exists.
        File audioDir = new File(storageDir.getAbsolutePath() + "/Slow Motion Videos/.Audio_Video/");
        audioDir.mkdirs();

        // The output name is fixed, so each trim overwrites the previous one. Deleting first makes
        // sure the writer starts from an empty file.
        audioFile = new File(audioDir, "default4" + "." + "mp3");
        if (audioFile.exists()) {
            boolean del = audioFile.delete();
            System.out.println(" " + del);
        }
        final String fileVoice = audioFile.toString();


        System.out.println("ddd...........done" + audioFile.toString());


        if (fileVoice == null) {
            CharSequence errorMessage = getApplicationContext().getResources().getText(
                    R.string.no_unique_filename);
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener asks for nothing and answers true to every progress callback.
        AudioFile.ProgressListener listener = new AudioFile.ProgressListener() {
            public boolean onProgress(double frac) {
                return true;
            }
        };
        try {
            // Opens the currently picked file for sample-level editing. This must happen before
            // secondsToSampleIndex, which reads this editor's sample count and duration.
            audioEditor = AudioFile.open(selectedAudioPath, listener);
            System.out.println("dbcdjkbvsdf      111111111  " + audioEditor);


        } catch (IOException e) {
            e.printStackTrace();
            showAudioError(getResources().getText(R.string.read_error));
            // The file could not be parsed, so gallery mode is dropped. The path is cleared and
            // the original-sound handler runs, as in onActivityResult.
            selectedAudioPath = null;
            originalLayout.performClick();
            return;
        }
        // Converts the chosen seconds into sample indices. The length passed to writeRange is
        // their difference; for example, samples 88200 and 441000 give 352800 samples.
        final int startSample = secondsToSampleIndex(rangeStartSec);
        final int endSample = secondsToSampleIndex(rangeEndSec);
        System.out.println("voice_duration.........000 " + startSample + " " + endSample + " " + rangeStartSec + " " + rangeEndSec);

        Thread audioWorkerThread = new Thread() {
            @Override
            public void run() {
                final File outFile = new File(fileVoice);

                try {
                    // Any exception from writing or from reopening the written file lands in the
                    // catch block below, and the rest of the thread is then skipped.
                    audioEditor.writeRange(outFile, startSample, endSample - startSample);
                    AudioFile.ProgressListener listener = new AudioFile.ProgressListener() {
                        public boolean onProgress(double frac) {
                            return true;
                        }
                    };
                    // Reopens the written file, so an unreadable result is caught here rather than
                    // when the player loads it.
                    AudioFile.open(fileVoice, listener);
                    System.out.println("dbcdjkbvsdf      22222222222  " + fileVoice);

                } catch (Exception e) {
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    // The exception message is compared as an exact string to choose the no-space
                    // text. Any other failure shows the generic write error.
                    if ("No space left on device".equals(e.getMessage())) {
                        CharSequence errorMessage = getResources().getText(
                                R.string.no_space_error);
                        showAudioError(errorMessage);
                    } else {
                        System.out.println("mmmmmmmm " + e.getMessage());
                        CharSequence errorMessage = getResources().getText(
                                R.string.write_error);
                        showAudioError(errorMessage);
                    }

                    return;
                }
                // From here on, previews and the save path use the trimmed copy instead of the
                // originally picked file.
                selectedAudioPath = audioFile.toString();

                progressDialog.dismiss();
                // Trimming is finished, so the dialog's audio ticker is no longer needed and its
                // pending posts are dropped.
                audioSeekBar.removeCallbacks(audioProgressTicker);
                System.out.println("sdfvds.............." + selectedAudioPath);

                try {
                    // The old player was only stopped in the done handler. The new one loops the
                    // trimmed clip so that it keeps sounding while the video preview runs past the
                    // clip's length.
                    audioPlayer = new MediaPlayer();
                    audioPlayer.setDataSource(selectedAudioPath);
                    audioPlayer.prepare();
                    audioPlayer.setLooping(true);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when prepare fails, so the video preview restarts in any case.
                    // Speed is applied only on API 23 and above, where setPlaybackParams exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                    }
                    videoView.start();
                    audioPlayer.start();

                    // The ImageView is changed on the UI thread because this code runs on the
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            playIcon.setImageResource(R.drawable.ic_pause1);
                        }
                    });
                    // Gallery mode plays only the trimmed audio, so the video's own track is
                    // silenced; the video ticker is then restarted.
                    videoAudioPlayer.setVolume(0f, 0f);
                    videoView.postDelayed(videoProgressTicker, 500);
                }
            }
        };
        audioWorkerThread.start();
    }

    // Cuts the selected audio to the given length and opens the saving screen.
    private void trimAudioAndSave(int duration) {

        // Unlike trimAudioAndPlay, the end of the range here is rangeStartSec + duration, where
        // duration is the output length in seconds computed by AudioPrepareTask. For example, a
        // start of 5 and a duration of 12 cut seconds 5 to 17 from the audio, which by now may be
        // the looped file.
        System.out.println("ffffffffffff....................... " + trimmedDurationSec + " " + trimmedDurationMs);
        File storageDir;

        boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isSDPresent) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = getFilesDir();
        }
        File audioDir = new File(storageDir.getAbsolutePath() + "/Slow Motion Videos/.Audio_Video/");
        audioDir.mkdirs();

        audioFile = new File(audioDir, "default4" + "." + "mp3");
        if (audioFile.exists()) {
            boolean del = audioFile.delete();
            System.out.println(" " + del);
        }
        final String fileVoice = audioFile.toString();


        System.out.println("ddd...........done" + audioFile.toString());


        if (fileVoice == null) {
            CharSequence errorMessage = getApplicationContext().getResources().getText(
                    R.string.no_unique_filename);
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        AudioFile.ProgressListener listener = new AudioFile.ProgressListener() {
            public boolean onProgress(double frac) {
                return true;
            }
        };
        try {
            // An open failure is only logged here, and the code goes on to compute sample indices
            // with whatever audioEditor last held.
            audioEditor = AudioFile.open(selectedAudioPath, listener);
            System.out.println("dbcdjkbvsdf      333333333  " + audioEditor);


        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("bcdbjksd       min   " + rangeStartSec + "------duration--" + duration);
        // Both ends use the same sample-rate scaling. The cut is therefore exactly duration
        // seconds long, up to rounding, whenever the source is long enough.
        final int startSample = secondsToSampleIndex(rangeStartSec);
        final int endSample = secondsToSampleIndex(rangeStartSec + duration);
        System.out.println("voice_duration.........000 " + startSample + " " + endSample + "  " + duration);

        Thread audioWorkerThread = new Thread() {
            @Override
            public void run() {
                final File outFile = new File(fileVoice);

                try {
                    // As in trimAudioAndPlay, the write and the reopen share a single catch block.
                    audioEditor.writeRange(outFile, startSample, endSample - startSample);
                    AudioFile.ProgressListener listener = new AudioFile.ProgressListener() {
                        public boolean onProgress(double frac) {
                            return true;
                        }
                    };
                    AudioFile.open(fileVoice, listener);
                    System.out.println("dbcdjkbvsdf      44444444444  " + fileVoice);

                } catch (Exception e) {
                    if ("No space left on device".equals(e.getMessage())) {
                        CharSequence errorMessage = getResources().getText(
                                R.string.no_space_error);
                        showAudioError(errorMessage);
                    } else {
                        System.out.println("mmmmmmmm " + e.getMessage());
                        CharSequence errorMessage = getResources().getText(
                                R.string.write_error);
                        showAudioError(errorMessage);
                        selectedAudioPath = audioFile.toString();
                        System.out.println("sdfvds.............." + selectedAudioPath);
                        progressDialog.dismiss();
                        Intent intent = new Intent(CutterActivityNill.this, SavingActivity.class);
                        System.out.println("sdfvds............" + selectedAudioPath);
                        intent.putExtra("float", playbackSpeed);
                        intent.putExtra("videopath", videoPath);
                        intent.putExtra("selectedAudio", selectedAudioPath);
                        intent.putExtra("min", startTime);
                        intent.putExtra("max", endTime);
                        intent.putExtra("type", audioType);
                        System.out.println("sdfvds............" + selectedAudioPath);
                        startActivity(intent);
                        finish();
                    }
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };

                    return;
                }
                // The saved audio is the fixed-name output file, which SavingActivity receives as
                // the "selectedAudio" extra.
                selectedAudioPath = audioFile.toString();
                System.out.println("sdfvds.............." + selectedAudioPath);
                progressDialog.dismiss();

                // A loaded interstitial is shown first; its onAdClosed listener in onCreate then
                // starts SavingActivity with the same extras. Without a loaded ad, the screen
                // opens directly.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(CutterActivityNill.this, SavingActivity.class);
                    System.out.println("sdfvds............" + selectedAudioPath);
                    intent.putExtra("float", playbackSpeed);
                    intent.putExtra("videopath", videoPath);
                    intent.putExtra("selectedAudio", selectedAudioPath);
                    intent.putExtra("min", startTime);
                    intent.putExtra("max", endTime);
                    intent.putExtra("type", audioType);
                    System.out.println("sdfvds............" + selectedAudioPath);
                    startActivity(intent);
                    finish();
                }
            }
        };
        audioWorkerThread.start();
    }

    /**
     * Formats whole seconds as HH:MM:SS, and as MM:SS when the hours are zero. For example, 3725
     * gives "01:02:05" and 125 gives "02:05"; minutes wrap at 60 because the hours take the rest.
     */
    private String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / (60 * 60);
        String formatted = twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        if (twoDigits(hours).equals("00")) {
            formatted = twoDigits(minutes) + ":" + twoDigits(seconds);
        }
        return formatted;
    }

    /**
     * Pads single digits with a leading zero, so 0 becomes "00" and 7 becomes "07". Values of 10
     * or more, including hours above 99, are printed as they are.
     */
    private String twoDigits(int n) {
        return (n == 0) ? "00" : (n / 10 == 0) ? "0" + n : n + "";
    }

    // Closes the wait dialog and tells the user why the audio could not be used.
    private void showAudioError(final CharSequence errorMessage) {
        // The callers run on worker threads, so the dialog and the Toast are sent to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Toast.makeText(CutterActivityNill.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the views, loads the banner and interstitial ads, and loads the video given in the
     * "path" extra. It then wires every button: play and pause, the range bar, five speed choices,
     * three audio modes and save. Once the video is prepared, the layout is sized to the video and
     * the range bar is set to its full length.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);
        titleText = (TextView)findViewById(R.id.onetv);
        // The title font is read from the app's assets on each creation.
        Typeface titleFont = Typeface.createFromAsset(getAssets(),"regular.ttf");
        titleText.setTypeface(titleFont);

        // Starts with no picked audio, so every handler leaves audioPlayer alone until a file is
        // chosen.
        selectedAudioPath = null;
        videoView = (VideoView) findViewById(R.id.vedioplay);
        videoParentLayout = (RelativeLayout)findViewById(R.id.videoview_addaudio_parentLayout);
        playIcon =(ImageView)findViewById(R.id.smallplay);
        cutTimeText = (TextView)findViewById(R.id.cuttime);
        saveButton =(ImageView)findViewById(R.id.btSave);


        slow1Layout = (RelativeLayout)findViewById(R.id.slow1);
        slow2Layout =(RelativeLayout) findViewById(R.id.slow2);
        normalLayout =(RelativeLayout) findViewById(R.id.normal);
        fast1Layout =(RelativeLayout) findViewById(R.id.fast1);
        fast2Layout = (RelativeLayout)findViewById(R.id.fast2);
        silentLayout = (LinearLayout)findViewById(R.id.silent);
        originalLayout = (LinearLayout)findViewById(R.id.original);
        galleryLayout = (LinearLayout)findViewById(R.id.gallery);
        silentTv = (TextView)findViewById(R.id.silenttv);
        originalTv = (TextView)findViewById(R.id.originaltv);
        galleryTv = (TextView)findViewById(R.id.gallerytv);
        slow1Tv = (TextView)findViewById(R.id.slow1tv);
        slow2Tv = (TextView)findViewById(R.id.slow2tv);
        slow3Tv = (TextView)findViewById(R.id.slow3tv);
        fast1Tv = (TextView)findViewById(R.id.fast1tv);
        fast2Tv = (TextView)findViewById(R.id.fast2tv);
        normalTv= (TextView)findViewById(R.id.normaltv);
        slow1Icon = (ImageView)findViewById(R.id.slow1iv);
        slow2Icon =(ImageView)findViewById(R.id.slow2iv);
        fast1Icon =(ImageView)findViewById(R.id.fast1iv);
        fast2Icon = (ImageView)findViewById(R.id.fast2iv);
        normalIcon = (ImageView)findViewById(R.id.normaliv);


        // Highlights slow1 at start to match the default playbackSpeed of 0.5.
        slow1Tv.setTextColor(getResources().getColor(R.color.black));
        slow1Icon.setVisibility(View.VISIBLE);


        AdView adView = (AdView) findViewById(R.id.adView);

        AdRequest bannerRequest = new AdRequest.Builder().build();
        adView.loadAd(bannerRequest);

        // The interstitial is loaded ahead of time because the save paths only show it when
        // isLoaded is already true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Closing the ad is what opens SavingActivity, with the same extras as the direct path. A
        // new ad request is then issued.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(CutterActivityNill.this, SavingActivity.class);
                intent.putExtra("float", playbackSpeed);
                intent.putExtra("videopath", videoPath);
                intent.putExtra("selectedAudio", selectedAudioPath);
                intent.putExtra("min", startTime);
                intent.putExtra("max", endTime);
                intent.putExtra("type", audioType);
                startActivity(intent);
                finish();
                adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });

        // Toggles the preview. Pausing also pauses audioPlayer. Starting always restarts from
        // startTime, reapplies the speed and sets each player's volume from audioType.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                    }
                    playIcon.setImageResource(R.drawable.ic_pllay);
                } else {
                    // Pausing first before the speed change leaves the player in a paused state
                    // when setPlaybackParams runs. An IllegalStateException is only logged, and
                    // the finally block still starts playback.
                    videoView.pause();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.seekTo(startTime * 1000);
                        playIcon.setImageResource(R.drawable.ic_pause1);
                        videoView.postDelayed(videoProgressTicker, 500);
                        // Volume rules. In silent mode both players are at 0. In original mode the
                        // video's sound is at 1 and the picked audio at 0. In gallery mode the
                        // picked audio plays from its start at 1 and the video's sound is at 0.
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                }
            }
        });

        rangeSeekBar = (RangeSeekbar) findViewById(R.id.rangeSeekbar);
        minText = (TextView) findViewById(R.id.textMin1);
        maxText = (TextView) findViewById(R.id.textMax1);
        audioPlayer = new MediaPlayer();

        // The video path comes from the launching intent. Errors from setVideoPath are only
        // logged, and the screen stays open.
        videoPath = getIntent().getStringExtra("path");
        System.out.println("eeee............" + videoPath);
        try {
            videoView.setVideoPath(videoPath);
            videoView.setMediaController(null);
            videoView.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs once the video is ready. It captures the VideoView's player, applies the speed,
        // starts playback, sizes the view to the video's aspect ratio, and resets the range to the
        // whole video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                videoDurationMs = mp.getDuration();
                int w = mp.getVideoWidth();
                int h = mp.getVideoHeight();

                // From here on, videoAudioPlayer is the VideoView's own player, so volume and
                // speed changes elsewhere act on the video.
                videoAudioPlayer = mp;
                // Speed preview needs API 23 (M). Older devices play at normal speed and only get
                // a Toast, while playbackSpeed is still sent to SavingActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    playbackParams = new PlaybackParams();

                    videoAudioPlayer.setPlaybackParams(playbackParams);
                    PlaybackParams myPlaybackParams = new PlaybackParams();
                    myPlaybackParams.setSpeed(playbackSpeed);
                    mp.setPlaybackParams(myPlaybackParams);
                } else {
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();
                }
                videoView.start();
                float ratio = w / (float) h;

                // The parent's measured size is read here, so it must already be laid out when the
                // video is prepared.
                int parentW = videoParentLayout.getWidth();
                int parentH = videoParentLayout.getHeight();

                float parentRatio = (float) parentW / (float) parentH;

                // Fit the video into the parent while keeping its aspect ratio
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                // For example, a 1920x1080 video (ratio 1.78) in a 1080x1500 parent (ratio 0.72)
                // fills the width: 1080 wide and 607 high.
                if (ratio > parentRatio) {
                    params.width = parentW;
                    params.height = (int) (parentW / ratio);
                } else {
                    params.width = (int) (parentH * ratio);
                    params.height = parentH;
                }
                videoView.setLayoutParams(params);

                // The parent gets FrameLayout parameters of the same size, so it shrinks around
                // the video.
                FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(params.width, params.height);
                videoParentLayout.setLayoutParams(parentParams);

                // The range is reset to the whole video in whole seconds; for example, 65400 ms
                // gives endTime 65.
                startTime = 0;
                endTime = videoDurationMs / 1000;
                videoDurationSec = (videoDurationMs / 1000);

                // The range bar spans 0..videoDurationSec with both thumbs at the ends, matching
                // startTime and endTime above.
                rangeSeekBar.setMinValue(0).setMaxValue(videoDurationSec).setMinStartValue(0).setMaxStartValue(videoDurationSec).apply();

                System.out.println("sdddddd......." + videoDurationMs + " " + videoDurationSec + " " + formatTime((int) videoDurationSec));

                minText.setText(formatTime(0));
                // The max label shows the length after the speed change. For example, 60 s at 0.5
                // shows "02:00". Later slider moves set this label to the raw range end instead.
                maxText.setText(formatTime((int) (videoDurationSec / playbackSpeed)));
                videoView.postDelayed(videoProgressTicker, 500);

                playIcon.setImageResource(R.drawable.ic_pause1);
                cutTimeText.setText(  "Duration : " + formatTime(endTime - startTime));
                System.out.println("Duration : " + formatTime(endTime - startTime));
            }
        });
        // On completion only the icon is reset. The ticker rewinds the audio and, once the end is
        // reached, seeks back to startTime.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playIcon.setImageResource(R.drawable.ic_pllay);
            }
        });

        // Fires while a thumb moves. It seeks the video to the left thumb, stores the range, and
        // updates the duration and the labels. In gallery mode it also restarts the picked audio
        // from its start.
        rangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {

            @Override
            public void valueChanged(float resultA, float resultB) {
                System.out.println("resdv......." + (resultA * 1000));

                System.out.println("edsfkjvc......." + formatTime((int) resultA) + " " + formatTime((int) resultB));

                // Seeks in whole seconds because the range bar values are truncated to int.
                videoView.seekTo(((int) resultA) * 1000);


                startTime = (int) resultA;
                endTime = (int) resultB;
                cutTimeText.setText( "Duration : " + formatTime(endTime - startTime));

                minText.setText(formatTime((int) resultA));
                maxText.setText(formatTime((int) resultB));

                // In gallery mode the picked audio restarts from zero on each change, keeping it
                // aligned with playback of the new range.
                if (audioType.equals("gallery")) {
                    if (selectedAudioPath != null) {
                        audioPlayer.seekTo(0);
                        audioPlayer.start();
                        audioPlayer.setVolume(1f, 1f);
                    }
                    videoAudioPlayer.setVolume(0f, 0f);
                }
            }
        });

        // Fires when a thumb is released. It stores the same range as valueChanged, so the final
        // position wins even if the last change event differed.
        rangeSeekBar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(float minValue, float maxValue) {
                System.out.println("resdv......." + (minValue * 1000));
                videoView.seekTo(((int) minValue) * 1000);


                startTime = (int) minValue;
                endTime = (int) maxValue;
                cutTimeText.setText( "Duration : " + formatTime(endTime - startTime));

                if (audioType.equals("gallery")) {
                    if (selectedAudioPath != null) {
                        audioPlayer.seekTo(0);
                        audioPlayer.start();
                        audioPlayer.setVolume(1f, 1f);
                    }
                    videoAudioPlayer.setVolume(0f, 0f);
                }
                Log.d("CRS=>", minValue + " : " + maxValue);
            }
        });



        // Selects the 0.5 speed. Each speed button follows the same steps: highlight its own
        // label, hide the other icons, then on API 23 and above rewind to startTime, apply the new
        // speed, restart, and reapply the volumes for audioType.
        slow1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackSpeed = 0.5f;
                slow1Tv.setTextColor(getResources().getColor(R.color.black));
                slow2Tv.setTextColor(getResources().getColor(R.color.white));
                normalTv.setTextColor(getResources().getColor(R.color.white));
                fast1Tv.setTextColor(getResources().getColor(R.color.white));
                fast2Tv.setTextColor(getResources().getColor(R.color.white));
                slow1Icon.setVisibility(View.VISIBLE);
                slow2Icon.setVisibility(View.GONE);
                fast1Icon.setVisibility(View.GONE);
                fast2Icon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.GONE);
                // setPlaybackParams needs API 23, so older devices take the else branch, which
                // replays from startTime without changing speed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        // getPlaybackParams returns the current parameters, and only the speed is
                        // changed. An IllegalStateException is logged, and the finally block still
                        // restarts playback.
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        // Posts a new ticker so that this playback also stops at endTime.
                        videoView.postDelayed(videoProgressTicker, 500);
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                } else {
                    // Older devices seek and restart at the current native speed and then show the
                    // Toast; playbackSpeed still reaches SavingActivity.
                    videoView.seekTo(startTime * 1000);
                    videoView.postDelayed(videoProgressTicker, 500);
                    if (audioType.equals("silent")) {
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("original")) {
                        videoAudioPlayer.setVolume(1f, 1f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("gallery")) {
                        if (selectedAudioPath != null) {
                            audioPlayer.seekTo(0);
                            audioPlayer.start();
                            audioPlayer.setVolume(1f, 1f);
                        }
                        videoAudioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Selects the 0.25 speed, following the same steps as the slow1 handler. Here the pre-M
        // branch also pauses before restarting.
        slow2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackSpeed = 0.25f;
                slow2Tv.setTextColor(getResources().getColor(R.color.black));
                normalTv.setTextColor(getResources().getColor(R.color.white));
                fast1Tv.setTextColor(getResources().getColor(R.color.white));
                fast2Tv.setTextColor(getResources().getColor(R.color.white));
                slow1Tv.setTextColor(getResources().getColor(R.color.white));
                slow2Icon.setVisibility(View.VISIBLE);
                slow1Icon.setVisibility(View.GONE);
                fast1Icon.setVisibility(View.GONE);
                fast2Icon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.postDelayed(videoProgressTicker, 500);
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                } else {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    videoView.postDelayed(videoProgressTicker, 500);
                    if (audioType.equals("silent")) {
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("original")) {
                        videoAudioPlayer.setVolume(1f, 1f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("gallery")) {
                        if (selectedAudioPath != null) {
                            audioPlayer.seekTo(0);
                            audioPlayer.start();
                            audioPlayer.setVolume(1f, 1f);
                        }
                        videoAudioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Selects normal speed (1.0) with the same steps. The output length computed in
        // AudioPrepareTask then equals the kept range.
        normalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackSpeed = 1.0f;
                normalTv.setTextColor(getResources().getColor(R.color.black));
                fast1Tv.setTextColor(getResources().getColor(R.color.white));
                fast2Tv.setTextColor(getResources().getColor(R.color.white));
                slow2Tv.setTextColor(getResources().getColor(R.color.white));
                slow1Tv.setTextColor(getResources().getColor(R.color.white));
                normalIcon.setVisibility(View.VISIBLE);
                slow2Icon.setVisibility(View.GONE);
                fast1Icon.setVisibility(View.GONE);
                fast2Icon.setVisibility(View.GONE);
                slow1Icon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.postDelayed(videoProgressTicker, 500);
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                } else {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    videoView.postDelayed(videoProgressTicker, 500);
                    if (audioType.equals("silent")) {
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("original")) {
                        videoAudioPlayer.setVolume(1f, 1f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("gallery")) {
                        if (selectedAudioPath != null) {
                            audioPlayer.seekTo(0);
                            audioPlayer.start();
                            audioPlayer.setVolume(1f, 1f);
                        }
                        videoAudioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Selects the 2x speed. Faster speeds shorten the output, so at save time less audio is
        // needed; for example, a 20 s range needs 10 s.
        fast1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackSpeed = 2f;
                fast1Tv.setTextColor(getResources().getColor(R.color.black));
                normalTv.setTextColor(getResources().getColor(R.color.white));
                fast2Tv.setTextColor(getResources().getColor(R.color.white));
                slow2Tv.setTextColor(getResources().getColor(R.color.white));
                slow1Tv.setTextColor(getResources().getColor(R.color.white));
                fast1Icon.setVisibility(View.VISIBLE);
                slow2Icon.setVisibility(View.GONE);
                slow1Icon.setVisibility(View.GONE);
                fast2Icon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.postDelayed(videoProgressTicker, 500);
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                } else {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    videoView.postDelayed(videoProgressTicker, 500);
                    if (audioType.equals("silent")) {
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("original")) {
                        videoAudioPlayer.setVolume(1f, 1f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("gallery")) {
                        if (selectedAudioPath != null) {
                            audioPlayer.seekTo(0);
                            audioPlayer.start();
                            audioPlayer.setVolume(1f, 1f);
                        }
                        videoAudioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Selects the 4x speed, the fastest choice; the handler steps are the same as for the
        // other speed buttons.
        fast2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playbackSpeed = 4f;
                fast2Tv.setTextColor(getResources().getColor(R.color.black));
                fast1Tv.setTextColor(getResources().getColor(R.color.white));
                normalTv.setTextColor(getResources().getColor(R.color.white));
                slow2Tv.setTextColor(getResources().getColor(R.color.white));
                slow1Tv.setTextColor(getResources().getColor(R.color.white));
                fast2Icon.setVisibility(View.VISIBLE);
                slow2Icon.setVisibility(View.GONE);
                fast1Icon.setVisibility(View.GONE);
                slow1Icon.setVisibility(View.GONE);
                normalIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.postDelayed(videoProgressTicker, 500);
                        if (audioType.equals("silent")) {
                            videoAudioPlayer.setVolume(0f, 0f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("original")) {
                            videoAudioPlayer.setVolume(1f, 1f);
                            if (selectedAudioPath != null) {
                                audioPlayer.setVolume(0f, 0f);
                            }
                        } else if (audioType.equals("gallery")) {
                            if (selectedAudioPath != null) {
                                audioPlayer.seekTo(0);
                                audioPlayer.start();
                                audioPlayer.setVolume(1f, 1f);
                            }
                            videoAudioPlayer.setVolume(0f, 0f);
                        }
                        videoView.start();
                    }
                } else {
                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    videoView.postDelayed(videoProgressTicker, 500);
                    if (audioType.equals("silent")) {
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("original")) {
                        videoAudioPlayer.setVolume(1f, 1f);
                        if (selectedAudioPath != null) {
                            audioPlayer.setVolume(0f, 0f);
                        }
                    } else if (audioType.equals("gallery")) {
                        if (selectedAudioPath != null) {
                            audioPlayer.seekTo(0);
                            audioPlayer.start();
                            audioPlayer.setVolume(1f, 1f);
                        }
                        videoAudioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                    Toast.makeText(CutterActivityNill.this, "Preview is not avialable for your device", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Switches to silent output. It sets audioType, highlights the label, and restarts the
        // preview from startTime with both players muted.
        silentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioType = "silent";
                silentTv.setTextColor(getResources().getColor(R.color.colorAccent));
                originalTv.setTextColor(getResources().getColor(R.color.white));
                galleryTv.setTextColor(getResources().getColor(R.color.white));
                videoView.seekTo(startTime * 1000);
                videoView.pause();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    videoView.start();
                    playIcon.setImageResource(R.drawable.ic_pause1);
                    videoView.postDelayed(videoProgressTicker, 500);
                    videoAudioPlayer.setVolume(0f, 0f);
                    if (selectedAudioPath != null) {
                        audioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                }
            }
        });

        // Switches back to the video's own sound. Failure paths in the audio code also run this
        // through performClick to leave gallery mode.
        originalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioType = "original";
                originalTv.setTextColor(getResources().getColor(R.color.colorAccent));
                silentTv.setTextColor(getResources().getColor(R.color.white));
                galleryTv.setTextColor(getResources().getColor(R.color.white));
                videoView.seekTo(startTime * 1000);
                videoView.pause();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    videoView.start();
                    playIcon.setImageResource(R.drawable.ic_pause1);
                    videoView.postDelayed(videoProgressTicker, 500);
                    videoAudioPlayer.setVolume(1f, 1f);
                    if (selectedAudioPath != null) {
                        audioPlayer.setVolume(0f, 0f);
                    }
                    videoView.start();
                }
            }
        });

        // With a picked file already present, this replays from startTime with the picked audio
        // audible and the video's sound muted. audioType is not changed here. Without a file, it
        // opens the system audio picker, whose result returns to onActivityResult.
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                galleryTv.setTextColor(getResources().getColor(R.color.colorAccent));
                originalTv.setTextColor(getResources().getColor(R.color.white));
                silentTv.setTextColor(getResources().getColor(R.color.white));
                if (selectedAudioPath != null) {

                    videoView.seekTo(startTime * 1000);
                    videoView.pause();
                    try {
                        System.out.println("bvhfbvkjdf           " + playbackSpeed);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            videoAudioPlayer.setPlaybackParams(videoAudioPlayer.getPlaybackParams().setSpeed(playbackSpeed));
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        videoView.start();
                        playIcon.setImageResource(R.drawable.ic_pause1);
                        videoView.postDelayed(videoProgressTicker, 500);
                        videoAudioPlayer.setVolume(0f, 0f);
                        if (selectedAudioPath != null) {

                            audioPlayer.seekTo(0);
                            audioPlayer.start();

                            audioPlayer.setVolume(1f, 1f);

                        }
                        videoView.start();
                    }

                } else {
                    System.out.println("bvhfbvkjdf           cdccds");
                    videoView.pause();
                    playIcon.setImageResource(R.drawable.ic_pllay);
                    Intent audioIntent = new Intent();
                    audioIntent.setType("audio/*");
                    audioIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(audioIntent, 115);
                }
            }
        });

        // Saving pauses both previews first. Gallery audio must then be fitted to the output
        // length in the background; the other modes go straight to SavingActivity, after the ad
        // when one is loaded.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();
                audioPlayer.pause();
                System.out.println("rrrrrrrrrrr........." + playbackSpeed + " " + videoPath + " " + selectedAudioPath + " " + startTime + " " + endTime + " " + videoDurationSec + " " + audioType);

                // AudioPrepareTask runs in the background and ends in trimAudioAndSave, which
                // opens SavingActivity itself.
                if (audioType.equals("gallery")) {
                    new AudioPrepareTask().execute();

                } else {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(CutterActivityNill.this, SavingActivity.class);
                        intent.putExtra("float", playbackSpeed);
                        intent.putExtra("videopath", videoPath);
                        intent.putExtra("selectedAudio", selectedAudioPath);
                        intent.putExtra("min", startTime);
                        intent.putExtra("max", endTime);
                        intent.putExtra("type", audioType);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });
    }

    /**
     * Maps a time in seconds to a sample index by scaling it with the editor's sample count over
     * its reported duration and rounding half up. For example, 441000 samples over a duration of
     * 10 give 44100 per unit, so an input of 2 becomes 88200. audioEditor must already be open.
     */
    public int secondsToSampleIndex(double inputSeconds)
    {
        int sampleCount = audioEditor.getSampleCount();
        int duration = audioEditor.getDuration();
        return (int) (inputSeconds * sampleCount / duration + 0.5);
    }

    /**
     * Fits the picked audio to the output length off the UI thread. It measures the audio, loops
     * it with ffmpeg when it is too short, measures again, then cuts it and opens the saving
     * screen.
     */
    private class AudioPrepareTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new wait dialog is shown only when the current one is not showing. The field must
            // already hold a dialog, which the audio-cut done button creates.
            if (!progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(CutterActivityNill.this);
                progressDialog.setMessage("Please wait.......");
                progressDialog.show();
            }
        }

        /**
         * Computes the output length as the range divided by the speed. For example, a range from
         * 4 to 14 s at 0.5 gives 20 s. The audio is compared against that length before it is
         * looped and before the final cut.
         */
        protected Void prepareAudioInBackground(Void... args) {
            try {
                // Any earlier measuring player is released so that repeated saves do not leave
                // players held open.
                if (trimPlayer != null) {
                    trimPlayer.release();
                }
                trimPlayer = new MediaPlayer();
                trimPlayer.setDataSource(selectedAudioPath);
                trimPlayer.prepare();

                trimmedDurationSec = trimPlayer.getDuration() / 1000;
                trimmedDurationMs = trimPlayer.getDuration();
                // The float division keeps fractions. For example, an 11 s range at 2x gives 5.5
                // s, which trimAudioAndSave later truncates to 5.
                float playbackDurationSec = (float) (endTime - startTime) / playbackSpeed;

                System.out.println("ffffffffffff......................." + endTime + " " + startTime + " " + playbackSpeed);
                System.out.println("ffffffffffff......................." + playbackDurationSec + " " + trimmedDurationSec + " " + trimmedDurationMs);
                // Whole-second audio length against the output length. For example, 12 < 20
                // triggers looping, while 25 does not.
                if (trimmedDurationSec < playbackDurationSec) {
                    loopAudioToLength();
                }

                // Reloads the player from selectedAudioPath, which now names the looped file when
                // looping succeeded, so the new length can be measured.
                try {
                    trimPlayer.release();
                    trimPlayer = new MediaPlayer();
                    trimPlayer.setDataSource(selectedAudioPath);
                    trimPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the seconds value is refreshed; trimmedDurationMs keeps the length from
                // before looping.
                trimmedDurationSec = trimPlayer.getDuration() / 1000;
                System.out.println("tgtgtg..............." + playbackDurationSec);
                System.out.println("ffffffffffff......................." + playbackDurationSec + " " + trimmedDurationSec + " " + trimmedDurationMs);
                // Long enough now, so the audio is cut to exactly the output length, starting at
                // rangeStartSec. The output length is truncated to whole seconds for the cut.
                if (trimmedDurationSec >= playbackDurationSec) {
                    trimAudioAndSave((int) playbackDurationSec);
                } else {
                    // Still too short after looping, so the error is shown and no saving screen
                    // opens.
                    showAudioError(getResources().getText(R.string.write_error));
                }
            } catch (IOException e) {
                e.printStackTrace();
                showAudioError(getResources().getText(R.string.read_error));
            }
            return null;
        }

        /**
         * Passes the result on to the base class. It is reached through onPostExecute below.
         */
        protected void finishAudioPrepare(Void result) {
            super.onPostExecute(result);
        }

        /**
         * AsyncTask calls this on its worker thread; it forwards to prepareAudioInBackground.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return prepareAudioInBackground(voids);
        }

        /**
         * Runs on the UI thread after the work is done and forwards to finishAudioPrepare.
         */
        @Override
        protected void onPostExecute(Void result) {
            finishAudioPrepare(result);
        }
    }

    // Repeats the selected audio through an ffmpeg concat list until it covers the output duration.
    private void loopAudioToLength() {
        // Any earlier list file and looped output are deleted before new list lines are added and
        // ffmpeg writes the output.
        concatListFile = new File(AppPaths.tempDir, "audio.txt");
        outputAudioFile = new File(AppPaths.outputDir, "audio.mp3");
        outputAudioFile.delete();
        concatListFile.delete();
        // Target length in milliseconds. For example, a 10 s range at 0.5 gives 20000 ms.
        paddedDuration = (float) (endTime - startTime) / playbackSpeed * 1000f;

        System.out.println("eeeeeeeeeeeeeeeeee............" + paddedDuration + " " + (long) trimmedDurationMs * 0);
        try {
            int i = 0;
            // The do-while adds a list line before each check, and i counts up after each
            // comparison. For example, with a 10000 ms clip and a 25000 ms target, the checks
            // against 0, 10000 and 20000 pass and the one against 30000 fails, giving 4 lines.
            do {
                SavingActivity.appendConcatLine(String.format("file '%s'", selectedAudioPath));
            } while (paddedDuration > (long) trimmedDurationMs * i++);

            // Runs the app's ffmpeg binary with the concat demuxer. The -safe 0 option allows
            // absolute paths in the list, and -c copy joins the repeated clips without re-encoding
            // them.
            Process process = Runtime.getRuntime().exec(new String[]{AppPaths.getFfmpegPath(CutterActivityNill.this), "-f", "concat", "-safe", "0", "-i", concatListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", outputAudioFile.getAbsolutePath()});
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Reading stderr until it ends waits for ffmpeg to finish writing, and keeps the
            // process from blocking on a full output pipe.
            while (br.readLine() != null) {
            }

            // The looped file becomes the audio source whatever ffmpeg's exit status; on an
            // IOException the path is left unchanged.
            selectedAudioPath = outputAudioFile.toString();

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("wwwwwwwwwww     exception     " + e);

        }
    }

    /**
     * Leaving the screen pauses the video, and also the picked audio when a file is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        if (selectedAudioPath != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Returning to the screen keeps the video paused and shows the play icon, so playback resumes
     * only when the user presses play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.pause();
            playIcon.setImageResource(R.drawable.ic_pllay);
        }
    }
}
