package com.caltarix.videocropandvideotrimmer.merge;

import androidx.appcompat.app.AppCompatActivity;

public class Merger_Vdeo_Lst extends AppCompatActivity {
}
