/*
 * Changes the playback speed of a trimmed section of a video with ffmpeg, shows progress, then
 * opens the share screen on the result. onCreate reads the intent extras, derives start, duration
 * and expected output length, and starts the first encode. For type "gallery" that encode writes a
 * silent video, and its success starts a second run that adds the chosen audio into a new file and
 * deletes the first. Before the share screen opens, a loaded interstitial is shown, and its close
 * listener reads shareMode to pick which file to pass.
 */
package com.caltarix.videocropandvideotrimmer.slowmotionvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.ffmpeg.DeviceSupportCallback;
import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegExecutor;
import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegResponseHandler;
import com.caltarix.videocropandvideotrimmer.ffmpeg.exception.FfmpegCommandException;
import com.caltarix.videocropandvideotrimmer.ffmpeg.exception.UnsupportedDeviceException;
import com.caltarix.videocropandvideotrimmer.share_data.Share_Actvty;
import com.caltarix.videocropandvideotrimmer.utils.AppPaths;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Pattern;

public class SavingActivity extends AppCompatActivity {
    private FfmpegExecutor ffmpegExecutor;

    /**
     * Set true when an ffmpeg run starts and cleared only on failure; the success paths end the
     * activity instead. onBackPressed reads it.
     */
    boolean processing;

    private String logTag = "MOTION";
    private String videoPath;
    private String outputPath;
    private String galleryPath;
    private String audioPath;
    private String outputType;
    /**
     * Playback speed multiplier from the "float" extra; above 1 the clip plays faster and gets
     * shorter, below 1 it plays slower and gets longer.
     */
    private float speedFactor;
    /**
     * trimStart and trimEnd are seconds into the source, from the "min" and "max" extras.
     * shareMode stays 0 until a success path sets 1 (share outputPath) or 2 (share galleryPath)
     * just before the interstitial is shown.
     */
    private int trimStart, trimEnd, shareMode;
    /**
     * Expected output length in seconds, trim length divided by speed, used as the denominator of
     * the progress percentage. For example, a 10 s trim at speed 0.25 gives 40.
     */
    float totalDuration;
    /**
     * startTime and durationTime are formatTime strings for -ss and -t; onCreate sets both before
     * any build*Args call reads them.
     */
    private String startTime;
    private String durationTime;
    private TextView progressText;
    private AdView bannerAd;
    /**
     * Base folder for output; set in onCreate and reused by runEncode when it names the gallery
     * file.
     */
    private File storageDir;
    private InterstitialAd interstitialAd;


    /**
     * Starts the first ffmpeg run with the given arguments and reacts through the handler
     * callbacks. Only requestCode 222, the code onCreate passes, triggers the success handling. A
     * thrown FfmpegCommandException is handled like a failed run.
     */
    private void runEncode(final String[] encodingCommand, final int requestCode) {

        try {
            ffmpegExecutor.execute(encodingCommand, new FfmpegResponseHandler() {

                @Override
                public void onFailure(String s) {
                    processing = false;
                    Log.d("sssss", "Create video failure: " + s);
                    Toast.makeText(SavingActivity.this, "Fail ", Toast.LENGTH_SHORT).show();
                    System.out.println("rammmmmmmmmm " + s);

                }

                @Override
                public void onSuccess(String s) {

                    if (requestCode == 222) {
                        System.out.println("aaaaaaaaaaa............");

                        // Gallery type: the silent video at outputPath now gets audio, written to
                        // a new timestamped file in the same folder, and the share step waits for
                        // runMux.
                        if (outputType.equals("gallery")) {

                            File outputDir = new File(storageDir.getAbsolutePath() + "/Slow Motion Videos/");
                            outputDir.mkdirs();
                            String fileName = "edited_video" + System.currentTimeMillis() + ".mp4";
                            File file = new File(outputDir, fileName);
                            // Kept in the field because runMux's success path and the ad close
                            // listener read it later.
                            galleryPath = file.toString();

                            runMux(buildMuxArgs(galleryPath), 222);

                        } else {

                            // Adds the finished file to the media index so gallery apps can list
                            // it; the completion callback does nothing.
                            MediaScannerConnection.scanFile(SavingActivity.this, new String[]{outputPath}, null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                        }
                                    });

                            // shareMode is set first so the listener opens outputPath. When isLoaded() is
                            // false, the share screen opens at once.
                            if (interstitialAd.isLoaded()) {
                                shareMode = 1;
                                interstitialAd.show();

                            } else {

                                Toast.makeText(SavingActivity.this.getApplicationContext(), "VIdeo Created", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SavingActivity.this.getApplicationContext(), Share_Actvty.class);
                                intent.putExtra("path", outputPath);
                                intent.putExtra("show", false);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }


                @Override
                public void onStart() {
                    // Marks work in progress so a back press only shows a toast until the run
                    // fails or the activity ends.
                    processing = true;

                    progressText.setText("Creating Video.. ");
                    Log.d(logTag, "Started command : ffmpeg " + encodingCommand);

                    System.out.println("voice_duration.........444  " + totalDuration);
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + encodingCommand);

                }

                @Override
                public void onProgress(String s) {

                    Log.d(logTag, "Started command : ffmpeg " + encodingCommand);
                    Log.d(logTag, "=======PROGRESS======== " + s);
                    // Elapsed time reported by ffmpeg, turned into a percentage of the output length
                    Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner scanner = new Scanner(s);
                    String elapsed = scanner.findWithinHorizon(timePattern, 0);
                    if (elapsed != null) {
                        // elapsed is expected as HH:MM:SS.ss. For example, time=00:01:30.50 with
                        // totalDuration 180 gives 90.5 / 180 * 100 = 50 %.
                        String[] timeParts = elapsed.split(":");
                        // A zero total, such as equal trim bounds, skips the update and avoids
                        // dividing by zero.
                        if(totalDuration != 0){
                            int progress = (int) (((Integer.parseInt(timeParts[0]) * 3600) + (Integer.parseInt(timeParts[1]) * 60) + (Float.parseFloat(timeParts[2]))) / totalDuration * 100);
                            progressText.setText("Creating Video.. ".concat(String.valueOf(progress).concat(" %")));
                        }
                    }
                }
            });
        } catch (FfmpegCommandException e) {
            processing = false;
            Toast.makeText(SavingActivity.this, "Fail ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second ffmpeg run of the gallery flow, with the same handler shape as runEncode. On success
     * it removes the intermediate silent file at outputPath so only galleryPath remains, indexes
     * the new file and hands galleryPath to the ad listener or straight to the share screen.
     */
    private void runMux(final String[] encodingCommand, final int requestCode) {

        try {
            ffmpegExecutor.execute(encodingCommand, new FfmpegResponseHandler() {

                @Override
                public void onFailure(String s) {
                    processing = false;
                    Log.d("sssss", "Create video failure: " + s);
                    Toast.makeText(SavingActivity.this, "Fail ", Toast.LENGTH_SHORT).show();
                    System.out.println("rammmmmmmmmm " + s);

                }

                @Override
                public void onSuccess(String s) {

                    if (requestCode == 222) {

                        System.out.println("dbcdjkbvsdf      success--------------");
                        System.out.println("xxxxxxxxxxx............");

                        File encodedFile = new File(outputPath);
                        if (encodedFile.exists()) {
                            encodedFile.delete();
                        }

                        MediaScannerConnection.scanFile(SavingActivity.this, new String[]{galleryPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });


                        if (interstitialAd.isLoaded()) {
                            // shareMode 2 makes the ad close listener pass galleryPath.
                            shareMode = 2;
                            interstitialAd.show();

                        } else {

                            Toast.makeText(SavingActivity.this.getApplicationContext(), "VIdeo Created", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SavingActivity.this.getApplicationContext(), Share_Actvty.class);
                            intent.putExtra("path", galleryPath);
                            intent.putExtra("show", false);
                            startActivity(intent);
                            finish();

                        }
                    }
                }


                @Override
                public void onStart() {
                    processing = true;
                    progressText.setText("Creating Video.. ");
                    Log.d(logTag, "Started command : ffmpeg " + encodingCommand);

                    System.out.println("voice_duration.........444  " + totalDuration);
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + encodingCommand);

                }

                @Override
                public void onProgress(String s) {

                    Log.d(logTag, "Started command : ffmpeg " + encodingCommand);
                    Log.d(logTag, "=======PROGRESS======== " + s);
                    // Elapsed time reported by ffmpeg, turned into a percentage of the output length
                    Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                    Scanner scanner = new Scanner(s);
                    String elapsed = scanner.findWithinHorizon(timePattern, 0);
                    if (elapsed != null) {
                        // Expects the HH:MM:SS.ss form and reads three colon-separated parts;
                        // progress is measured against the same totalDuration as the first encode.
                        String[] timeParts = elapsed.split(":");
                        if (totalDuration != 0) {
                            int progress = (int) (((Integer.parseInt(timeParts[0]) * 3600) + (Integer.parseInt(timeParts[1]) * 60) + (Float.parseFloat(timeParts[2]))) / totalDuration * 100);
                            progressText.setText("Creating Video.. ".concat(String.valueOf(progress).concat(" %")));
                        }
                    }
                }
            });
        } catch (FfmpegCommandException e) {
            processing = false;
            Toast.makeText(SavingActivity.this, "Fail ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up views and ads, derives timing from the intent, prepares the output file and starts
     * encoding. Every field that the build*Args methods and runEncode read is set before the final
     * runEncode call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving);

        ffmpegExecutor = FfmpegExecutor.getInstance(this);
        progressText = (TextView) findViewById(R.id.applingeffect2);
        ImageView loadingImage = (ImageView)findViewById(R.id.imageload);
        // The loading image keeps spinning while this screen is shown.
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        loadingImage.startAnimation(rotation);

        Typeface progressFont = Typeface.createFromAsset(getAssets(), "texgyreadventor-regular.otf");
        progressText.setTypeface(progressFont);
        // Speed defaults to 2 when the extra is missing. Only 0.25, 0.5, 1, 2 and 4 produce a
        // command; any other value leaves the argument arrays empty.
        speedFactor = getIntent().getFloatExtra("float", 2);
        videoPath = getIntent().getStringExtra("videopath");
        audioPath = getIntent().getStringExtra("selectedAudio");
        System.out.println("sdfvds............" + audioPath);
        // Both bounds default to 0, which gives a zero trim length, a duration of "00:00" and no
        // progress percentage.
        trimStart = getIntent().getIntExtra("min",0);
        trimEnd = getIntent().getIntExtra("max",0);

        int trimLength = trimEnd - trimStart;
        // type selects the pipeline: "original" keeps the source audio, any other value drops it,
        // and "gallery" also adds audioPath afterwards.
        outputType = getIntent().getStringExtra("type");

        final AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest topRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(topRequest);

        bannerAd = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        // The interstitial is requested now so it may be ready when encoding ends; the success
        // paths check isLoaded() at that point.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // shareMode 1 means outputPath is the final file; any other value falls through to
                // galleryPath.
                if (shareMode == 1) {

                    Toast.makeText(getApplicationContext(), "VIdeo Created", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), Share_Actvty.class);
                    intent.putExtra("path", outputPath);
                    intent.putExtra("show", false);
                    startActivity(intent);
                    finish();

                } else {

                    Toast.makeText(getApplicationContext(), "VIdeo Created", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), Share_Actvty.class);
                    intent.putExtra("path", galleryPath);
                    intent.putExtra("show", false);
                    startActivity(intent);
                    finish();

                }
                // A fresh ad is requested after each close.
                AdRequest nextRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(nextRequest);
            }

        });

        // Float division keeps the fraction: a 7 s trim at speed 2 gives 3.5.
        totalDuration = trimLength / speedFactor;
        // ffmpeg reads formatTime's MM:SS, or HH:MM:SS from one hour up. For example, 75 s becomes
        // 01:15.
        startTime = formatTime(trimStart);
        durationTime = formatTime(trimEnd-trimStart);

        // Exact float equality works because 2, 4, 0.5 and 0.25 are exactly representable. These
        // branches use int arithmetic, so 7 s at speed 2 gives 3 and "00:03", while totalDuration
        // stays 3.5. Speed 1 and unmatched speeds keep the full trim length set above.
        if (speedFactor == 2) {
            durationTime = formatTime((trimEnd-trimStart)/2);
        } else if (speedFactor == 4) {
            durationTime = formatTime((trimEnd-trimStart)/4);
        } else if (speedFactor == 0.5f) {
            durationTime = formatTime((trimEnd-trimStart)*2);
        } else if (speedFactor == 0.25f) {
            durationTime = formatTime((trimEnd-trimStart)*4);
        }

        // Loads the ffmpeg binary; on an unsupported device a blocking dialog appears and closes
        // the activity.
        checkDeviceSupport();

        // External storage when it is mounted, otherwise the app's private files folder.
        storageDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : getFilesDir();
        File outputDir = new File(storageDir.getAbsolutePath() + "/Slow Motion Videos/");
        outputDir.mkdirs();
        // The millisecond timestamp gives each run a new name, so the delete below only clears a
        // leftover with the same name.
        String fileName = "edited_video" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(outputDir, fileName);

        if (outputFile.exists()) {
            boolean deleted = outputFile.delete();
            System.out.println(" " + deleted);
        }
        outputPath = outputFile.toString();

        String[] encodingCommand;
        // Only "original" keeps the source audio; every other type encodes the video alone.
        if (outputType.equals("original")) {
            encodingCommand = buildEncodeArgs(outputPath);
        } else {
            encodingCommand = buildVideoOnlyArgs(outputPath);
        }

        // 222 is the only request code whose success the handlers act on.
        runEncode(encodingCommand, 222);
        System.out.println("tghjkl........" + trimStart + " " + trimEnd + " " + trimLength + " " + totalDuration + " " + speedFactor + " " + audioPath);
    }

    /**
     * Splits whole seconds into hours, minutes and seconds, each padded by twoDigitString. For
     * example, 3725 gives 1 hour, 125 left, then 2 minutes and 5 seconds, so "01:02:05". The hour
     * part is dropped when it is zero.
     */
    private String formatTime(int timeInSeconds) {
        int hours = timeInSeconds / 3600;

        int secondsLeft = timeInSeconds - hours * 3600;
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft - minutes * 60;

        String formattedTime = "";
        formattedTime += twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);

        if (twoDigitString(hours).equals("00")) {
            formattedTime =   twoDigitString(minutes) + ":" + twoDigitString(seconds);
        }
        return formattedTime;
    }

    /**
     * Appends command as one line to audio.txt under AppPaths.tempDir, creating the folder and
     * file first if needed. IO errors are printed, not thrown.
     */
    public static void appendConcatLine(String command) {
        if (!AppPaths.tempDir.exists())
            AppPaths.tempDir.mkdirs();

        File audioList = new File(AppPaths.tempDir, "audio.txt");
        if (!audioList.exists()) {
            try {
                audioList.createNewFile();
                System.out.println("bnm..........");
            } catch (IOException e) {
                System.out.println("bnm..........222");
                e.printStackTrace();
            }
        }

        try {
            // The true argument opens the file in append mode, so earlier lines stay; close()
            // flushes the buffered line to disk.
            BufferedWriter buf = new BufferedWriter(new FileWriter(audioList, true));
            buf.append(command);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("qqqqqqqqqwwwww        " + e);
        }
    }

    /**
     * Pads 0 to 9 with a leading zero: 7 gives "07", 42 stays "42", and values from 100 up keep
     * all their digits.
     */
    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }


    /**
     * Both failure routes, the callback and the exception, lead to the same dialog.
     */
    private void checkDeviceSupport() {
        try {
            ffmpegExecutor.loadBinary(new DeviceSupportCallback() {
                @Override
                public void onFailure() {
                    showUnsupportedDialog();
                }
            });

        } catch (UnsupportedDeviceException e) {
            showUnsupportedDialog();

        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside; its only button finishes the
     * activity.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(SavingActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.device_not_supported))
                .setMessage(getString(R.string.device_not_supported_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SavingActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Builds the arguments for a speed change with audio. -ss before -i seeks the input to
     * startTime, and -t after it limits the output to durationTime. setpts scales video timestamps
     * by 1/speed and atempo scales audio tempo by speed; for 4 and 0.25 two atempo stages
     * multiply, 2.0 × 2.0 = 4 and 0.5 × 0.5 = 0.25. Output is 15 fps H.264 at 2500k with AAC
     * audio, faststart layout and -shortest. A speed outside the five values returns an empty
     * array.
     */
    public String[] buildEncodeArgs(String output) {
        String[] command = {};
        System.out.println("tghjkl........3433" + startTime + " " + durationTime);
        if (speedFactor == 2) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t", durationTime, "-filter_complex", "[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};
        } else if (speedFactor == 4) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",   durationTime, "-filter_complex", "[0:v]setpts=0.25*PTS[v];[0:a]atempo=2.0,atempo=2.0[a]", "-map", "[v]", "-map", "[a]", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 0.5f) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",  durationTime, "-filter_complex", "[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 0.25f) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",   durationTime, "-filter_complex", "[0:v]setpts=4.0*PTS[v];[0:a]atempo=0.5,atempo=0.5[a]", "-map", "[v]", "-map", "[a]", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 1) {
            // Speed 1 needs no filter and maps the input video and audio streams directly.
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t", durationTime, "-map", "0:v", "-map", "0:a", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};
        }

        System.out.println("tgtgtg..............." + totalDuration);
        return command;
    }

    /**
     * Same layout as buildEncodeArgs but without audio: only the filtered video is mapped and -an
     * drops any audio. Speed 1 maps 0:v alone and leaves out the audio codec and -shortest. Other
     * speeds return an empty array.
     */
    public String[] buildVideoOnlyArgs(String output) {

        String[] command = {};
        System.out.println("tghjkl........3433   " + startTime + " " + durationTime);

        if (speedFactor == 2) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t", durationTime, "-filter_complex", "[0:v]setpts=0.5*PTS[v]", "-map", "[v]", "-an", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 4) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",  durationTime, "-filter_complex", "[0:v]setpts=0.25*PTS[v]", "-map", "[v]", "-an", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 0.5f) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",  durationTime, "-filter_complex", "[0:v]setpts=2.0*PTS[v]", "-map", "[v]", "-an", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 0.25f) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t",  durationTime, "-filter_complex", "[0:v]setpts=4.0*PTS[v]", "-map", "[v]", "-an", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-c:a", "aac", "-movflags", "+faststart", "-shortest", "-preset", "ultrafast", output};

        } else if (speedFactor == 1) {
            command = new String[]{"-ss", startTime, "-i", videoPath, "-t", durationTime, "-map", "0:v", "-an", "-r", "15", "-b:v", "2500k", "-c:v", "libx264", "-movflags", "+faststart", "-preset", "ultrafast", output};
        }
        System.out.println("tgtgtg..............." + totalDuration);
        return command;
    }


    /**
     * Joins the encoded video at outputPath with the first stream of audioPath, copying both
     * without re-encoding; -y overwrites an existing output. outputPath must already hold the
     * finished encode, so this is only called from runEncode's success path.
     */
    public String[] buildMuxArgs(String output) {
        return new String[]{"-i", outputPath, "-i", audioPath, "-map", "0:0", "-map", "1:0", "-acodec", "copy", "-c:v", "copy", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-y", output};
    }

    @Override
    public void onBackPressed() {
        // While an encode runs, back only shows a toast.
        if (processing)
            Toast.makeText(getApplicationContext(), "please Wait creating Video", Toast.LENGTH_LONG).show();
        else
            finish();
    }
}
