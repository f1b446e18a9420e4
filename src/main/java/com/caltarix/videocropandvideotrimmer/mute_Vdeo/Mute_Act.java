/*
 * Removes the sound from the chosen video with ffmpeg and saves it as MP4.
 */
package com.caltarix.videocropandvideotrimmer.mute_Vdeo;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class Mute_Act extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Mute Video", getIntent().getStringExtra("path"));
    }

    @Override
    protected void save() {
        String output = ToolSaver.outputPath("muted_video", ".mp4");
        // -c:v copy keeps the video stream untouched, so nothing is re-encoded, and -an leaves out
        // every audio stream.
        ToolSaver.save(this, new String[]{"-i", videoPath, "-c:v", "copy", "-an", output}, output, durationSec, progressText);
    }
}
