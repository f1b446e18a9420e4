package com.caltarix.videocropandvideotrimmer.rotate_vdeo;

import androidx.appcompat.app.AppCompatActivity;

public class RotateVideo extends AppCompatActivity {
}
