package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import androidx.appcompat.app.AppCompatActivity;

public class FolderLstVdeos extends AppCompatActivity {
}
