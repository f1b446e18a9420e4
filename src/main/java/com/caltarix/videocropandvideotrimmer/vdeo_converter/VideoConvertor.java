package com.caltarix.videocropandvideotrimmer.vdeo_converter;

import androidx.appcompat.app.AppCompatActivity;

public class VideoConvertor extends AppCompatActivity {
}
