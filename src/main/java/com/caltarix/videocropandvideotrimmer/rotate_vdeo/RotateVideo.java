/*
 * Turns the chosen video by 90, 180 or 270 degrees with ffmpeg transpose filters and saves it as
 * MP4.
 */
package com.caltarix.videocropandvideotrimmer.rotate_vdeo;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class RotateVideo extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Rotate Video", getIntent().getStringExtra("path"));
        addOption("90°");
        addOption("180°");
        addOption("270°");
    }

    @Override
    protected void save() {
        // transpose=1 turns a quarter clockwise, transpose=2 a quarter anticlockwise
        String filter = "transpose=1";
        if (option().equals("180°")) {
            // Two quarter turns clockwise make a half turn.
            filter = "transpose=1,transpose=1";
        } else if (option().equals("270°")) {
            // Three quarter turns clockwise equal one anticlockwise, so a single filter pass
            // suffices.
            filter = "transpose=2";
        }
        String output = ToolSaver.outputPath("rotated_video", ".mp4");
        // Transposing changes the pixels, so the video is re-encoded rather than copied.
        ToolSaver.save(this, new String[]{"-i", videoPath, "-vf", filter, "-c:v", "libx264", "-preset", "ultrafast",
                "-c:a", "aac", output}, output, durationSec, progressText);
    }
}
