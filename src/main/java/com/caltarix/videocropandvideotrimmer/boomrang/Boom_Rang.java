package com.caltarix.videocropandvideotrimmer.boomrang;

import androidx.appcompat.app.AppCompatActivity;

public class Boom_Rang extends AppCompatActivity {
}
