package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.content.Context;

import java.util.ArrayList;

public class VideoScanner {
    public static ArrayList<String> getVideoPaths(Context context) {
        return new ArrayList<>();
    }
}
