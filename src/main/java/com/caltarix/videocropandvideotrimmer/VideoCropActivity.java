package com.caltarix.videocropandvideotrimmer;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCropActivity extends AppCompatActivity {
}
