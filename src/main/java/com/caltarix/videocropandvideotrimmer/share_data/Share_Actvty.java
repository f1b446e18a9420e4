package com.caltarix.videocropandvideotrimmer.share_data;

import androidx.appcompat.app.AppCompatActivity;

public class Share_Actvty extends AppCompatActivity {
}
