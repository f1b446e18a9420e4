package com.caltarix.videocropandvideotrimmer.compressor;

import androidx.appcompat.app.AppCompatActivity;

public class CompressVideo extends AppCompatActivity {
}
