/*
 * Collects the absolute paths of all video files under external storage by a depth-first walk,
 * matching file names against a fixed list of extensions.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class VideoScanner {
    private static final String[] extensions = {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".webm", ".flv", ".m4v", ".wmv", ".mpg", ".mpeg", ".ts"};

    public static ArrayList<String> getVideoPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), paths);
        return paths;
    }

    private static void scan(File folder, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder it cannot read, and such a folder then adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders whose names start with a dot, such as the app's .temp, are skipped along
                // with everything inside them.
                if (!file.getName().startsWith(".")) {
                    scan(file, paths);
                }
            } else {
                // The name is lower-cased so that MOVIE.MP4 matches .mp4, and the break adds each
                // file only once.
                String name = file.getName().toLowerCase();
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        paths.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
