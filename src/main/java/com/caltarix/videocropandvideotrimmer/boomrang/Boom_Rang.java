/*
 * Makes a boomerang clip from the start of the chosen video with an ffmpeg filter graph and saves
 * it as MP4.
 */
package com.caltarix.videocropandvideotrimmer.boomrang;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class Boom_Rang extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Boomerang", getIntent().getStringExtra("path"));
    }

    @Override
    protected void save() {
        // The length passed on is the output's: a 10 s video gives 2*2 = 4 s, and a 1.5 s video
        // gives 2*1.5 = 3 s, since trim cannot take more than the video has.
        String output = ToolSaver.outputPath("boomerang_video", ".mp4");
        // The first 2 s played forward, then backward, without sound
        ToolSaver.save(this, new String[]{"-i", videoPath, "-filter_complex",
                "[0:v]trim=0:2,setpts=PTS-STARTPTS,split[f][b];[b]reverse[r];[f][r]concat=n=2:v=1:a=0", "-an",
                "-c:v", "libx264", "-preset", "ultrafast", output}, output, 2 * Math.min(2, durationSec), progressText);
    }
}
