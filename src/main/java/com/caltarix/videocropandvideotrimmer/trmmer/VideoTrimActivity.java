/*
 * Lets the user pick a time range of one video with a range seek bar and saves that range with
 * ffmpeg: as a re-encoded MP4 clip, or, when the "cutter" extra is false, as its sound alone in
 * MP3. ToolActivity's setupTool plays the video and gives durationSec, which bounds the bar.
 * Moving the bar keeps startSec, endSec and the time label current, and releasing it replays the
 * video from the new start. The save button reaches save(), which builds the ffmpeg arguments from
 * the range and hands them to ToolSaver.
 */
package com.caltarix.videocropandvideotrimmer.trmmer;

import android.os.Bundle;
import android.widget.TextView;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarChangeListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarFinalValueListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets.RangeSeekbar;
import com.caltarix.videocropandvideotrimmer.utils.ToolActivity;
import com.caltarix.videocropandvideotrimmer.utils.ToolSaver;
import com.caltarix.videocropandvideotrimmer.vdeo_lst.VideoListAdapter;

public class VideoTrimActivity extends ToolActivity {
    private boolean cutter;
    /**
     * Range ends in seconds, as floats from the bar; both start at 0 and change only through
     * valueChanged.
     */
    private float startSec, endSec;
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cutter false is the Video To Mp3 tile
        cutter = getIntent().getBooleanExtra("cutter", true);
        setupTool(R.layout.activity_trim, cutter ? "Trim Video" : "Video To Mp3", getIntent().getStringExtra("VideoPath"));
        timeText = (TextView) findViewById(R.id.trim_time);
        RangeSeekbar rangeSeekBar = (RangeSeekbar) findViewById(R.id.trim_range);

        // The bar runs from 0 to the clip's length in seconds, with both thumbs at the ends;
        // durationSec stays 0 if setupTool could not read the length.
        rangeSeekBar.setMinValue(0).setMaxValue(durationSec).setMinStartValue(0).setMaxStartValue(durationSec).apply();
        rangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(float minValue, float maxValue) {
                startSec = minValue;
                endSec = maxValue;
                showTime();
            }
        });
        rangeSeekBar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(float minValue, float maxValue) {
                // VideoView seeks in milliseconds, so a start of 2.5 s becomes 2500.
                videoView.seekTo((int) (minValue * 1000));
                videoView.start();
            }
        });
    }

    private void showTime() {
        timeText.setText(VideoListAdapter.formatDuration((long) (startSec * 1000)) + " - "
                + VideoListAdapter.formatDuration((long) (endSec * 1000)));
    }

    @Override
    protected void save() {
        String output;
        String[] args;
        if (cutter) {
            output = ToolSaver.outputPath("trimmed_video", ".mp4");
            // With -ss before -i, ffmpeg seeks in the input, and -t is the length kept, so a range
            // of 5 to 15 s gives -ss 5.0 and -t 10.0.
            args = new String[]{"-ss", String.valueOf(startSec), "-i", videoPath, "-t", String.valueOf(endSec - startSec),
                    "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", output};
        } else {
            output = ToolSaver.outputPath(getIntent().getStringExtra("videoname") + "_", ".mp3");
            args = new String[]{"-ss", String.valueOf(startSec), "-i", videoPath, "-t", String.valueOf(endSec - startSec),
                    "-vn", "-c:a", "libmp3lame", "-b:a", "128k", output};
        }
        // The range's length, not the whole clip's, is the 100 % mark of the progress shown.
        ToolSaver.save(this, args, output, endSec - startSec, progressText);
    }
}
