/*
 * Shrinks the chosen video's frame size and quality with ffmpeg and saves the result as MP4.
 */
package com.caltarix.videocropandvideotrimmer.compressor;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class CompressVideo extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Compress Video", getIntent().getStringExtra("path"));
    }

    @Override
    protected void save() {
        // Dividing by 4 and then doubling halves each side and rounds down to an even number:
        // 1920x1080 becomes 960x540, and a width of 1278 becomes trunc(319.5)*2 = 638.
        String output = ToolSaver.outputPath("compressed_video", ".mp4");
        // Half the width and height (kept even for libx264) at a lower quality
        ToolSaver.save(this, new String[]{"-i", videoPath, "-vf", "scale=trunc(iw/4)*2:trunc(ih/4)*2", "-c:v", "libx264",
                "-crf", "32", "-preset", "ultrafast", "-c:a", "aac", "-b:a", "64k", output}, output, durationSec, progressText);
    }
}
