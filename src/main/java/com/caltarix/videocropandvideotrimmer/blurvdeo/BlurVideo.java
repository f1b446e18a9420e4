package com.caltarix.videocropandvideotrimmer.blurvdeo;

import androidx.appcompat.app.AppCompatActivity;

public class BlurVideo extends AppCompatActivity {
}
