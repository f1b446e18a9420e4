/*
 * Plays a saved file and lets the user pause it or share it. The path comes from the "path" extra,
 * and the video view starts playing at once. The play button toggles playback, and the view's
 * play/pause listener keeps the button's icon in step. The share button hands a send intent for
 * the file to a chooser.
 */
package com.caltarix.videocropandvideotrimmer.share_data;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;

import java.io.File;

public class Share_Actvty extends AppCompatActivity {
    private VideoView1 videoView;
    private ImageView playButton;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        path = getIntent().getStringExtra("path");
        videoView = (VideoView1) findViewById(R.id.share_video);
        playButton = (ImageView) findViewById(R.id.share_play);
        Button shareButton = (Button) findViewById(R.id.share_button);

        // Set before start, so the first play already shows the pause icon.
        videoView.setOnPlayPauseListner(new VideoView1.PlayPauseListener() {
            @Override
            public void onPlay() {
                playButton.setImageResource(R.drawable.ic_pause1);
            }

            @Override
            public void onPause() {
                playButton.setImageResource(R.drawable.ic_pllay);
            }
        });
        videoView.setVideoPath(path);
        videoView.start();

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is not changed here; the listener updates it when the view plays or
                // pauses.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The type comes from the name alone: "song.mp3" is shared as audio, anything else
                // as video.
                intent.setType(path.endsWith(".mp3") ? "audio/*" : "video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                // The chooser asks the user to pick the receiving app each time.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }
}
