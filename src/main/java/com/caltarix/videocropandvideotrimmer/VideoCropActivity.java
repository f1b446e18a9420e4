/*
 * Crops the chosen video to a 1:1, 4:3 or 16:9 frame with ffmpeg and saves it as MP4, re-encoding
 * the picture while copying the sound.
 */
package com.caltarix.videocropandvideotrimmer;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class VideoCropActivity extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Crop Video", getIntent().getStringExtra("VIDEO_CROP_INPUT_PATH"));
        addOption("1:1");
        addOption("4:3");
        addOption("16:9");
    }

    @Override
    protected void save() {
        // An option such as "4:3" splits into w "4" and h "3"; each option added in onCreate holds
        // exactly one colon.
        String[] ratio = option().split(":");
        String w = ratio[0], h = ratio[1];
        String output = ToolSaver.outputPath("cropped_video", ".mp4");
        // The largest centred w:h frame inside the video, in even sizes
        String crop = "crop=trunc(min(in_w\\,in_h*" + w + "/" + h + ")/2)*2:trunc(min(in_h\\,in_w*" + h + "/" + w + ")/2)*2";
        // For a 1920x1080 video at 4:3, the width is min(1920, 1080*4/3 = 1440) = 1440 and the
        // height min(1080, 1920*3/4 = 1440) = 1080; the escaped commas keep each expression from
        // ending the filter early.
        ToolSaver.save(this, new String[]{"-i", videoPath, "-vf", crop, "-c:v", "libx264", "-preset", "ultrafast",
                "-c:a", "copy", output}, output, durationSec, progressText);
    }
}
