package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import androidx.appcompat.app.AppCompatActivity;

public class SingleFolderListActivity extends AppCompatActivity {
    public static int r;
}
