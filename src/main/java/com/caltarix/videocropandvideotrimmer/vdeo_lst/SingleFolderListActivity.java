/*
 * Shows the videos of the folder named by the "folder" extra, loaded by VideoListLoader into a
 * VideoListAdapter list.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;

public class SingleFolderListActivity extends AppCompatActivity {
    /**
     * Tool number set by FolderLstVdeos just before this screen starts; this class only stores it.
     */
    public static int tool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        VideoListLoader loader = new VideoListLoader(this, getIntent().getStringExtra("folder"));
        ListView listView = (ListView) findViewById(R.id.file_list);
        listView.setAdapter(new VideoListAdapter(this, R.layout.video_item, loader.loadVideos()));
    }
}
