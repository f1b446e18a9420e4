/*
 * Lists every folder under external storage that holds a video, as the folder's name with a count,
 * and opens the video list of the tapped folder. The "count" extra names the tool the user came
 * from. It is handed on through SingleFolderListActivity's static tool field rather than the
 * intent, and the merge tool's value 10 also closes this screen.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public class FolderLstVdeos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        final int count = getIntent().getIntExtra("count", 0);

        // Videos per folder, keyed by the folder's path
        TreeMap<String, Integer> folders = new TreeMap<>();
        // A folder's count starts at 1 and grows by one for each further video, so three videos in
        // one folder show as its name followed by (3).
        for (String path : VideoScanner.getVideoPaths(this)) {
            String folder = new File(path).getParent();
            folders.put(folder, folders.containsKey(folder) ? folders.get(folder) + 1 : 1);
        }
        // names and folderPaths are both built in the TreeMap's sorted key order, so a list
        // position maps to the same folder in each.
        final ArrayList<String> folderPaths = new ArrayList<>(folders.keySet());
        ArrayList<String> names = new ArrayList<>();
        for (String folder : folderPaths) {
            names.add(new File(folder).getName() + " (" + folders.get(folder) + ")");
        }

        ListView listView = (ListView) findViewById(R.id.file_list);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText("No videos found");
        // The empty text takes the list's place when no folder has videos.
        listView.setEmptyView(emptyText);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SingleFolderListActivity.tool = count;
                Intent intent = new Intent(FolderLstVdeos.this, SingleFolderListActivity.class);
                intent.putExtra("folder", folderPaths.get(position));
                startActivity(intent);
                // The merge screen's pick (10) returns to it straight from the video list
                if (count == 10) {
                    finish();
                }
            }
        });
    }
}
