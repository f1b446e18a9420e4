/*
 * Joins two or more picked videos into one MP4. Each pick arrives as a local broadcast with action
 * "Recording". Its receiver reads the file's duration and whether it has sound, then appends the
 * file to the list. The save button builds one ffmpeg filter graph over all inputs, in the order
 * they were added. The running sum of durations and the all-have-sound flag are kept across picks;
 * they decide the filter and the length passed to ToolSaver.save.
 */
package com.caltarix.videocropandvideotrimmer.merge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.FolderLstVdeos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Merger_Vdeo_Lst extends AppCompatActivity {
    /**
     * videoPaths and videoNames are filled together, so index i in both refers to the same video.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<String> videoNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Starts true and is ANDed with each video's flag; one video without sound, or one whose
     * metadata cannot be read, turns it false for good.
     */
    private boolean allHaveAudio = true;
    /**
     * Sum of the durations in seconds; a video whose metadata cannot be read adds nothing.
     */
    private float totalDuration;
    private TextView progressText;

    // Each video picked in the folder screens arrives here
    private BroadcastReceiver recordingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            boolean hasAudio = false;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // This metadata key yields "yes" when the file has an audio track.
                hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
                // Milliseconds to seconds: 12500 becomes 12.5.
                totalDuration += Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
                retriever.release();
            } catch (Exception e) {
            }
            allHaveAudio = allHaveAudio && hasAudio;
            videoPaths.add(path);
            videoNames.add(new File(path).getName());
            // The adapter was built on videoNames, so this redraws the list with the new name.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        progressText = (TextView) findViewById(R.id.tool_progress);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, videoNames);
        ((ListView) findViewById(R.id.merge_list)).setAdapter(adapter);
        // Only broadcasts sent through LocalBroadcastManager with action "Recording" reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(recordingReceiver, new IntentFilter("Recording"));

        findViewById(R.id.merge_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Merger_Vdeo_Lst.this, FolderLstVdeos.class);
                intent.putExtra("count", 10);
                startActivity(intent);
            }
        });

        findViewById(R.id.tool_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With fewer than two videos there is nothing to join.
                if (videoPaths.size() < 2) {
                    Toast.makeText(Merger_Vdeo_Lst.this, "Please add at least two videos", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each video scaled and padded to 640x360 at 30 fps, then joined in order; the
                // sound is kept only when every video has one
                ArrayList<String> args = new ArrayList<>();
                String filter = "";
                String segments = "";
                // For two videos with sound the filter becomes
                // "[0:v]…[v0];[1:v]…[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a]".
                for (int i = 0; i < videoPaths.size(); i++) {
                    args.add("-i");
                    args.add(videoPaths.get(i));
                    // The scale with decrease fits each frame inside 640x360, keeping its shape,
                    // and pad centres it on a 640x360 canvas. setsar and fps then make every
                    // segment match, as concat needs equal frame size and properties.
                    filter += "[" + i + ":v]scale=640:360:force_original_aspect_ratio=decrease,"
                            + "pad=640:360:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v" + i + "];";
                    // concat reads each segment's streams together, video first and then audio, so
                    // the labels interleave per input.
                    segments += "[v" + i + "]" + (allHaveAudio ? "[" + i + ":a]" : "");
                }
                filter += segments + "concat=n=" + videoPaths.size() + ":v=1" + (allHaveAudio ? ":a=1[v][a]" : ":a=0[v]");
                args.addAll(Arrays.asList("-filter_complex", filter, "-map", "[v]"));
                // Without sound no audio stream is mapped, so the output has none.
                if (allHaveAudio) {
                    args.addAll(Arrays.asList("-map", "[a]", "-c:a", "aac"));
                }
                String output = ToolSaver.outputPath("merged_video", ".mp4");
                args.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", output));
                // The summed durations stand for the merged length.
                ToolSaver.save(Merger_Vdeo_Lst.this, args.toArray(new String[0]), output, totalDuration, progressText);
            }
        });
    }
}
