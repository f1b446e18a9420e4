/*
 * Blurs every frame of the chosen video with ffmpeg and saves the result as a new MP4.
 */
package com.caltarix.videocropandvideotrimmer.blurvdeo;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class BlurVideo extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Blur Video", getIntent().getStringExtra("path"));
    }

    @Override
    protected void save() {
        String output = ToolSaver.outputPath("blur_video", ".mp4");
        // boxblur=10:1 is a box blur of radius 10 applied once; the filter forces a video
        // re-encode, and the sound goes to AAC.
        ToolSaver.save(this, new String[]{"-i", videoPath, "-vf", "boxblur=10:1", "-c:v", "libx264", "-preset", "ultrafast",
                "-c:a", "aac", output}, output, durationSec, progressText);
    }
}
