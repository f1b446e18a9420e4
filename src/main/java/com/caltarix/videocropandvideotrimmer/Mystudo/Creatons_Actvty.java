package com.caltarix.videocropandvideotrimmer.Mystudo;

import androidx.appcompat.app.AppCompatActivity;

public class Creatons_Actvty extends AppCompatActivity {
}
