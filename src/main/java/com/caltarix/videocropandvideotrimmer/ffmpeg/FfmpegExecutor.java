/*
 * Installs an ffmpeg binary from the assets and runs one command at a time with it. loadBinary, or
 * install directly, copies the binary out first. execute then marks the executor busy, calls
 * onStart on the caller's thread and runs the process on a new thread. It posts every output line
 * to the main thread as progress and posts the result last, after which another command may start.
 * The running flag is the only state that commands share.
 */
package com.caltarix.videocropandvideotrimmer.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.caltarix.videocropandvideotrimmer.ffmpeg.exception.FfmpegCommandException;
import com.caltarix.videocropandvideotrimmer.ffmpeg.exception.UnsupportedDeviceException;
import com.caltarix.videocropandvideotrimmer.utils.AppPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg binary that the app ships as the asset "ffmpeg", one command at a time, off the
 * main thread, and reports back on the main thread.
 */
public class FfmpegExecutor {
    private static final String ASSET = "ffmpeg";
    /**
     * One instance per application context; it is replaced only when a different one is seen.
     */
    private static FfmpegExecutor instance;
    private final Context context;
    /**
     * The main thread runs posts in order, so all progress lines arrive before the result.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the posted Runnable clears it on the main thread, while execute reads it on
     * the caller's thread.
     */
    private volatile boolean running;

    private FfmpegExecutor(Context context) {
        this.context = context;
    }

    public static synchronized FfmpegExecutor getInstance(Context context) {
        // Comparing with the application context, not the one passed, lets every activity reuse
        // the same instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FfmpegExecutor(context.getApplicationContext());
        }
        return instance;
    }

    /** Copies the binary out of the assets to target and makes it executable. */
    public static void install(Context context, File target) throws IOException {
        InputStream in = context.getAssets().open(ASSET);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // Without execute permission the ProcessBuilder could not start the file, so that case is
        // reported as an IOException.
        if (!target.setExecutable(true)) {
            throw new IOException("Can't make " + target + " executable");
        }
    }

    /**
     * Puts the binary in place. Throws when the app ships none for this device; tells callback
     * when it can't be put in place.
     */
    public void loadBinary(DeviceSupportCallback callback) throws UnsupportedDeviceException {
        try {
            // Opening and closing the asset only checks that it exists; a missing asset means this
            // build ships no binary.
            context.getAssets().open(ASSET).close();
        } catch (IOException e) {
            throw new UnsupportedDeviceException("No ffmpeg binary for this device");
        }
        try {
            // An install failure is not thrown; it is reported through callback.onFailure.
            install(context, new File(context.getFilesDir(), ASSET));
        } catch (IOException e) {
            callback.onFailure();
        }
    }

    public void execute(final String[] args, final FfmpegResponseHandler handler) throws FfmpegCommandException {
        // Only one command runs at a time; a second call before the result is posted throws
        // instead of queueing.
        if (running) {
            throw new FfmpegCommandException("An ffmpeg command is already running");
        }
        running = true;
        // Runs synchronously on the calling thread, before the worker starts.
        handler.onStart();
        final List<String> command = new ArrayList<>();
        command.add(AppPaths.getFfmpegPath(context));
        command.addAll(Arrays.asList(args));
        new Thread() {
            @Override
            public void run() {
                final StringBuilder output = new StringBuilder();
                int exitCode;
                try {
                    // stderr is merged into stdout, since ffmpeg writes its log and progress to
                    // stderr, and reading one stream keeps either pipe from filling and blocking
                    // the process.
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    // Closing stdin gives ffmpeg end of input instead of leaving it waiting for
                    // keyboard commands.
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        // A final copy of each line for the posted Runnable.
                        final String progress = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    // Waits only after the output has been read to the end, so the exit code
                    // belongs to a finished process.
                    exitCode = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    // -1 marks a failure to start or an interruption, and the exception text ends
                    // the output handed to onFailure.
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the callbacks run, so onSuccess, onFailure or onFinish
                        // may start the next command.
                        running = false;
                        if (success) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }.start();
    }
}
