package com.caltarix.videocropandvideotrimmer.add_Audo_to_Vdeo;

import androidx.appcompat.app.AppCompatActivity;

public class Add_Musc_ToVdeo extends AppCompatActivity {
}
