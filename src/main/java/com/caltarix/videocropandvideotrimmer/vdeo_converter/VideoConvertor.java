/*
 * Re-encodes a whole video into the container the user picks (MP4, MKV, AVI, MOV or FLV), with
 * ToolSaver running the command.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_converter;

import android.os.Bundle;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

public class VideoConvertor extends ToolActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Video Converter", getIntent().getStringExtra("path"));
        // The first option added is the checked one, so mp4 is the default.
        addOption("mp4");
        addOption("mkv");
        addOption("avi");
        addOption("mov");
        addOption("flv");
    }

    @Override
    protected void save() {
        String format = option();
        String output = ToolSaver.outputPath("converted_video", "." + format);
        String[] args;
        // AVI gets MPEG-4 video at quality 5 with MP3 sound. Every other pick gets H.264 with AAC,
        // and ffmpeg chooses the container from the output's extension.
        if (format.equals("avi")) {
            args = new String[]{"-i", videoPath, "-c:v", "mpeg4", "-q:v", "5", "-c:a", "libmp3lame", output};
        } else {
            args = new String[]{"-i", videoPath, "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", output};
        }
        ToolSaver.save(this, args, output, durationSec, progressText);
    }
}
