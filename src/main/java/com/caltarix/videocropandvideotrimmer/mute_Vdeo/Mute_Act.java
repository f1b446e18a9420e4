package com.caltarix.videocropandvideotrimmer.mute_Vdeo;

import androidx.appcompat.app.AppCompatActivity;

public class Mute_Act extends AppCompatActivity {
}
