/*
 * Builds, off the main thread, the list of videos that sit directly in one folder.
 * loadInBackground calls loadVideos, which takes every video path from VideoScanner. It keeps only
 * the paths whose parent directory equals the folder path. Each kept path becomes a VideoItem
 * carrying its file name, full path and a human-readable size.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.annotation.SuppressLint;
import android.content.AsyncTaskLoader;
import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoListLoader extends AsyncTaskLoader {

    private String folderPath;

    public VideoListLoader(Context context, String folderPath) {
        super(context);
        this.folderPath = folderPath;
    }

    private static String formatNumber(double size) {
        // The pattern keeps at most two decimals and drops trailing zeros, and the decimal
        // separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(size);
    }

    /**
     * Picks the largest binary unit that does not exceed the size and divides by it. For example,
     * 1,572,864 bytes is 1.5 × 1024², giving "1.5 MB", and 1023 gives "1023 B". The L suffixes
     * move the terabyte and larger bounds into long arithmetic, since those values do not fit in
     * an int.
     */
    private static String formatFileSize (long size) {
        if (size < 1024) {
            return formatNumber(size) + " B";
        } else if (size >= 1024 && size < (1024 * 1024)) {
            double kb = (double) size / 1024;
            return formatNumber(kb) + " KB";
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            double mb = (double) size / (1024 * 1024);
            return formatNumber(mb) + " MB";
        } else if (size >= (1024 * 1024 * 1024) && size < (1024 * 1024 * 1024 * 1024L)) {
            double gb = (double) size / (1024 * 1024 * 1024);
            return formatNumber(gb) + " GB";
        } else if (size >= (1024 * 1024 * 1024 * 1024L) && size < (1024 * 1024 * 1024 * 1024L * 1024)) {
            double tb = (double) size / (1024 * 1024 * 1024 * 1024L);
            return formatNumber(tb) + " TB";
        } else if (size >= (1024 * 1024 * 1024 * 1024L * 1024) && size < (1024 * 1024 * 1024 * 1024L * 1024 * 1024L)) {
            double pb = (double) size / (1024 * 1024 * 1024 * 1024L * 1024);
            return formatNumber(pb) + " PB";
        } else if (size >= (1024 * 1024 * 1024 * 1024L * 1024 * 1024L)) {
            double eb = (double) size / (1024 * 1024 * 1024 * 1024L * 1024 * 1024L);
            return formatNumber(eb) + " EB";
        }
        return "???";
    }

    @SuppressLint("SetTextI18n")
    private static String formatSizeShort(Long size) {
        String result = formatFileSize(size);
        String fs = result;
        // For megabyte and gigabyte results the text is rebuilt from what comes before the unit
        // letter; other units pass through unchanged.
        if (result.contains("M")) {
            fs = result.substring(0, result.indexOf("M")) + " MB";
        } else if (result.contains("G")) {
            fs = result.substring(0, result.indexOf("G")) + " GB";
        }
        return fs;
    }


    private static List<VideoItem> findVideosInFolder(Context context, String folderPath) {
        List<VideoItem> videoItems = new ArrayList<>();
        ArrayList<String> paths = VideoScanner.getVideoPaths(context);

        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            File parent = new File(file.getParent());
            String path = parent.getAbsolutePath();

            // This is an exact string comparison. Only files directly in the folder match, not
            // those in subfolders, and a folderPath written in a different form, such as with a
            // trailing slash, matches nothing.
            if (path.equals(folderPath)) {
                VideoItem videoItem = new VideoItem();
                videoItem.setName(file.getName());
                videoItem.setPath(paths.get(i));
                videoItem.setSize(formatSizeShort(file.length()));
                videoItems.add(videoItem);
            }
        }
        return videoItems;
    }

    public List<VideoItem> loadVideos() {
        return findVideosInFolder(getContext(), folderPath);
    }

    /**
     * Because AsyncTaskLoader is used as a raw type, the result is typed Object and receivers have
     * to cast it to List<VideoItem>.
     */
    @Override
    public Object loadInBackground() {
        return loadVideos();
    }
}
