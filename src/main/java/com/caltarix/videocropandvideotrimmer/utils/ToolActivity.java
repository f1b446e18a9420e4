package com.caltarix.videocropandvideotrimmer.utils;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;

/**
 * Base of the one-command tool screens on activity_tool.xml (or a layout with the same ids). In
 * onCreate a screen calls setupTool(layout, title, path), which plays path in tool_video, reads its
 * length into durationSec and makes tool_save call save(); addOption(label) adds a choice to
 * tool_options (the first one checked) and option() gives the checked one's label. save() runs the
 * screen's command with ToolSaver.save(this, args, output, seconds, progressText).
 */
public abstract class ToolActivity extends AppCompatActivity {
    protected String videoPath;
    protected float durationSec;
    protected VideoView videoView;
    protected RadioGroup options;
    protected TextView progressText;

    protected void setupTool(int layout, String title, String path) {
        setContentView(layout);
        ((TextView) findViewById(R.id.tool_title)).setText(title);
        options = (RadioGroup) findViewById(R.id.tool_options);
        progressText = (TextView) findViewById(R.id.tool_progress);
        videoPath = path;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationSec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f;
            retriever.release();
        } catch (Exception e) {
        }

        videoView = (VideoView) findViewById(R.id.tool_video);
        videoView.setVideoPath(path);
        videoView.start();

        findViewById(R.id.tool_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    protected void addOption(String label) {
        RadioButton button = new RadioButton(this);
        button.setText(label);
        button.setTextColor(getResources().getColor(R.color.white));
        options.addView(button);
        if (options.getChildCount() == 1) {
            options.check(button.getId());
        }
    }

    protected String option() {
        return ((RadioButton) findViewById(options.getCheckedRadioButtonId())).getText().toString();
    }

    protected abstract void save();
}
