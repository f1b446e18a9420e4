/*
 * Runs one tool's prepared ffmpeg arguments through the shared FfmpegExecutor and shows the run on
 * screen. Progress lines become a percentage in the given TextView. Success registers the new file
 * with the media scanner and hands it to the share screen, and failure clears the progress and
 * shows a toast. outputPath gives the file name for the arguments to write to, so a tool calls it
 * first and passes the same path on to save.
 */
package com.caltarix.videocropandvideotrimmer.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.TextView;
import android.widget.Toast;

import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegExecutor;
import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegResponseHandler;
import com.caltarix.videocropandvideotrimmer.ffmpeg.exception.FfmpegCommandException;
import com.caltarix.videocropandvideotrimmer.share_data.Share_Actvty;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one tool's ffmpeg command with its progress shown, then opens the share screen on the new
 * file; a failure shows a toast.
 */
public class ToolSaver {
    /**
     * Matches ffmpeg's progress stamp of hours, minutes and seconds with a fraction, as in
     * time=00:01:30.50.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)");

    /** A new file in AppPaths.outputDir, named prefix + a timestamp + extension. */
    public static String outputPath(String prefix, String extension) {
        // The folder is made again here in case it went away after AppPaths created it.
        AppPaths.outputDir.mkdirs();
        return new File(AppPaths.outputDir, prefix + System.currentTimeMillis() + extension).getAbsolutePath();
    }

    /**
     * Runs args, whose output file is output. durationSec is the output's length, the 100 % mark
     * of the progress shown in progressText.
     */
    public static void save(final Activity activity, String[] args, final String output, final float durationSec,
                            final TextView progressText) {
        try {
            FfmpegExecutor.getInstance(activity).execute(args, new FfmpegResponseHandler() {
                @Override
                public void onStart() {
                    progressText.setText("Saving.. ");
                }

                @Override
                public void onProgress(String line) {
                    Matcher time = TIME.matcher(line);
                    // When durationSec is 0, as when the length could not be read, no percentage
                    // is shown.
                    if (time.find() && durationSec > 0) {
                        float seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                                + Float.parseFloat(time.group(3));
                        // For time=00:01:30.50 and durationSec 120: 90.5 / 120 * 100 = 75.4, shown
                        // as 75 %. Output that runs past the expected length stays at 100.
                        progressText.setText("Saving.. " + Math.min(100, (int) (seconds / durationSec * 100)) + " %");
                    }
                }

                @Override
                public void onSuccess(String s) {
                    // Lets galleries and the media list find the new file.
                    MediaScannerConnection.scanFile(activity, new String[]{output}, null, null);
                    Intent intent = new Intent(activity, Share_Actvty.class);
                    intent.putExtra("path", output);
                    intent.putExtra("show", false);
                    activity.startActivity(intent);
                    // The tool screen closes, so going back from the share screen skips it.
                    activity.finish();
                }

                @Override
                public void onFailure(String s) {
                    progressText.setText("");
                    Toast.makeText(activity, "Failed to save the video", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FfmpegCommandException e) {
            // A refused command leaves the screen open, with a toast asking the user to wait.
            Toast.makeText(activity, "Please wait, a video is being saved", Toast.LENGTH_SHORT).show();
        }
    }
}
