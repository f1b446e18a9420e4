package com.caltarix.videocropandvideotrimmer.utils;

import android.content.Context;
import android.os.Environment;

import com.caltarix.videocropandvideotrimmer.ffmpeg.FfmpegExecutor;

import java.io.File;
import java.io.IOException;

/**
 * Where the app keeps its files: baseDir in external storage, tempDir for working files such as
 * the audio concat list, and outputDir for what the tools save.
 */
public class AppPaths {
    public static final File baseDir = new File(Environment.getExternalStorageDirectory(), "Video Crop And Trim");
    public static final File tempDir = new File(baseDir, ".temp");
    public static final File outputDir = new File(baseDir, "Creations");

    static {
        tempDir.mkdirs();
        outputDir.mkdirs();
    }

    /**
     * The ffmpeg binary in the app's files, put in place from the assets first if it is missing.
     */
    public static String getFfmpegPath(Context context) {
        File binary = new File(context.getFilesDir(), "ffmpeg");
        if (!binary.canExecute()) {
            try {
                FfmpegExecutor.install(context, binary);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return binary.getAbsolutePath();
    }
}
