/*
 * Lists the regular files found in two folders, newest first, and opens the tapped one in
 * Share_Actvty. onCreate gathers the files into one list and sorts it by modification time. It
 * then copies each name into a second list, in the same order, for the adapter. The click listener
 * maps the tapped position back to the File list, so the two lists must stay in step.
 */
package com.caltarix.videocropandvideotrimmer.Mystudo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.share_data.Share_Actvty;
import com.caltarix.videocropandvideotrimmer.utils.AppPaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Creatons_Actvty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        // What the slow motion tool (in the storage SavingActivity picks) and the other tools have saved, newest first
        File storage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : getFilesDir();
        // Final so the click listener can read it; index i here is row i of the list view.
        final ArrayList<File> files = new ArrayList<>();
        for (File folder : new File[]{new File(storage, "Slow Motion Videos"), AppPaths.outputDir}) {
            // listFiles gives null when the folder does not exist or cannot be read, so a missing
            // folder just adds nothing.
            File[] list = folder.listFiles();
            if (list != null) {
                for (File file : list) {
                    // Subfolders are skipped; only plain files are listed.
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a sorts descending: a file changed at 2000 ms comes before one
                // changed at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }

        ListView listView = (ListView) findViewById(R.id.file_list);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
        emptyText.setText("No creations yet");
        // With no names in the adapter, the list shows this text in its place.
        listView.setEmptyView(emptyText);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Creatons_Actvty.this, Share_Actvty.class);
                // Works only because names was filled from files in the same order.
                intent.putExtra("path", files.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
