/*
 * Replaces a video's sound with a music file the user picks. The pick button starts a system
 * content picker, and onActivityResult turns the returned Uri into a path stored in audioPath.
 * save refuses to run until that path is set, then hands ffmpeg both inputs.
 */
package com.caltarix.videocropandvideotrimmer.add_Audo_to_Vdeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.UriPathHelper;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;

import java.net.URISyntaxException;

public class Add_Musc_ToVdeo extends ToolActivity {
    /**
     * Null until a pick succeeds; a later pick replaces it.
     */
    private String audioPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTool(R.layout.activity_tool, "Add Music", getIntent().getStringExtra("path"));
        Button pickButton = new Button(this);
        pickButton.setText("Select Music");
        options.addView(pickButton);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent audIntent = new Intent();
                audIntent.setType("audio/*");
                audIntent.setAction(Intent.ACTION_GET_CONTENT);
                // 115 is the request code that onActivityResult checks for.
                startActivityForResult(audIntent, 115);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result leaves audioPath as it was.
        if (requestCode == 115 && resultCode == RESULT_OK && data != null) {
            try {
                // If getPath throws, the error is only logged and any earlier pick stays in place.
                audioPath = UriPathHelper.getPath(this, data.getData());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void save() {
        if (audioPath == null) {
            Toast.makeText(this, "Please select a music", Toast.LENGTH_SHORT).show();
            return;
        }
        // -stream_loop -1 stands before the second -i, so only the music input loops; -c:v copy
        // keeps the video stream as it is while the sound is encoded to AAC.
        String output = ToolSaver.outputPath("music_video", ".mp4");
        // The music, looped when shorter, replaces the video's own sound and ends with the video
        ToolSaver.save(this, new String[]{"-i", videoPath, "-stream_loop", "-1", "-i", audioPath, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", output}, output, durationSec, progressText);
    }
}
