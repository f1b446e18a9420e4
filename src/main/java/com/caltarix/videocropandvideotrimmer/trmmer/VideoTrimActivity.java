package com.caltarix.videocropandvideotrimmer.trmmer;

import androidx.appcompat.app.AppCompatActivity;

public class VideoTrimActivity extends AppCompatActivity {
}
