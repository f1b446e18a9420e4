/*
 * Binds each VideoItem of a folder to a card row showing name, size, duration and a Glide-loaded
 * thumbnail, reusing inflated rows through a view holder kept in the view's tag. Tapping a row
 * reads the static SingleFolderListActivity.tool value. For most tools it then starts the matching
 * editing activity with the video's path as an extra. For tool 10 it instead broadcasts the path
 * locally and closes the list. The constructor replaces the static items and selectedPaths fields,
 * so they always hold the state of the most recently built adapter.
 */
package com.caltarix.videocropandvideotrimmer.vdeo_lst;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.VideoCropActivity;
import com.caltarix.videocropandvideotrimmer.add_Audo_to_Vdeo.Add_Musc_ToVdeo;
import com.caltarix.videocropandvideotrimmer.blurvdeo.BlurVideo;
import com.caltarix.videocropandvideotrimmer.boomrang.Boom_Rang;
import com.caltarix.videocropandvideotrimmer.compressor.CompressVideo;
import com.caltarix.videocropandvideotrimmer.mute_Vdeo.Mute_Act;
import com.caltarix.videocropandvideotrimmer.rotate_vdeo.RotateVideo;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CutterActivityNill;
import com.caltarix.videocropandvideotrimmer.trmmer.VideoTrimActivity;
import com.caltarix.videocropandvideotrimmer.vdeo_converter.VideoConvertor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends ArrayAdapter<VideoItem> {
    Typeface typeface;
    public SingleFolderListActivity activity;
    /**
     * Path of the last tapped row, set at the start of each click and used by most tool branches
     * to build the intent.
     */
    private String clickedPath;
    private SparseBooleanArray checkedItems = new SparseBooleanArray();
    private int layoutResId;
    /**
     * Static, so it points at the list passed to the most recent constructor call and is shared by
     * every instance.
     */
    static List<VideoItem> items;
    /**
     * Recreated empty by each constructor; nothing in this class adds to it.
     */
    public static ArrayList<String> selectedPaths;

    public  VideoListAdapter(SingleFolderListActivity activity, int layoutResId, List<VideoItem> videoItems) {
        super(activity, layoutResId, videoItems);
        this.activity = activity;
        this.layoutResId = layoutResId;
        items = videoItems;
        selectedPaths = new ArrayList<String>();
        selectedPaths.clear();
        // The font is loaded once per adapter and applied to the name, size and duration views of
        // every bound row.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "Malerblock-Medium.ttf");
    }

    /**
     * Splits milliseconds into h:mm:ss and drops the hours part when it is zero. Minutes are
     * zero-padded only after an hour, while seconds are always padded. For 3,725,000 ms this gives
     * 1 hour, 2 minutes and 5 seconds, so "1:02:05"; 65,000 ms gives "1:05".
     */
    public static String formatDuration(long duration) {
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String timeString = "";
        if (hours > 0) {
            timeString = hours + ":" + (minutes < 10 ? "0" : "");
        }
        if (seconds < 10) {
            timeString = timeString + minutes + ":" + "0" + seconds;
        } else {
            timeString = timeString + minutes + ":" + seconds;
        }
        return timeString;
    }

    /**
     * Reads the duration from the file's metadata on the calling thread, each time a row is bound.
     */
    private void setDuration(TextView textViewDuration, File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration key yields null, which makes parseLong throw, so such files fall
            // through to the catch with an empty label.
            long durationMs = Long.parseLong(time);
            textViewDuration.setText(formatDuration(durationMs));

            retriever.release();
        } catch (Exception e) {
            // Clearing the text matters because a recycled row would otherwise keep the previous
            // video's duration.
            textViewDuration.setText("");
            // release is declared to throw IOException, so it needs its own try even on this error
            // path.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }


    @Override
    @SuppressLint({"StaticFieldLeak", "DefaultLocale"})
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its child views; a recycled row gets the
        // same views back from its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(this.layoutResId, null);
            viewHolder = new ViewHolder();
            viewHolder.thumbnail = convertView.findViewById(R.id.imageview_video);
            viewHolder.nameView = convertView.findViewById(R.id.tv_video_name);
            viewHolder.sizeView = convertView.findViewById(R.id.tv_video_size);
            viewHolder.durationView = convertView.findViewById(R.id.tv_video_duration);
            viewHolder.container = convertView.findViewById(R.id.rl_main);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VideoItem item = (VideoItem) getItem(position);

        // The File is used only to read metadata and check existence; the size text shown comes
        // already formatted from the loader.
        File file = new File(item.getPath());
        setDuration(viewHolder.durationView, file);

        // Glide is asked for a thumbnail only when the file is still on disk.
        if (file.exists()) {
            Glide.with(activity)
                    .load(file.getAbsolutePath())
                    .into(viewHolder.thumbnail);
        }

        viewHolder.nameView.setText(item.getName());
        viewHolder.sizeView.setText(item.getSize());
        viewHolder.nameView.setTypeface(typeface);
        viewHolder.sizeView.setTypeface(typeface);
        viewHolder.durationView.setTypeface(typeface);


        // A new listener is attached on every bind so it captures this position's item, replacing
        // the one a recycled row carried.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickedPath = item.getPath();

                // SingleFolderListActivity.tool selects which tool receives the picked video
                if (SingleFolderListActivity.tool == 1 ) {
                    Intent intent = new Intent(activity, VideoCropActivity.class);
                    intent.putExtra("VIDEO_CROP_INPUT_PATH", clickedPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                if (SingleFolderListActivity.tool == 2) {
                    // Takes the text after the last slash and cuts it at the last dot, so
                    // "/sdcard/Movies/clip.mp4" becomes "clip". This expects a file name that
                    // contains a dot.
                    String videoname = clickedPath.substring(clickedPath.lastIndexOf("/") + 1);
                    videoname = videoname.substring(0, videoname.lastIndexOf('.'));
                    Intent intent = new Intent(activity, VideoTrimActivity.class);
                    intent.putExtra("VideoPath", clickedPath);
                    intent.putExtra("videoname", videoname);
                    // Tools 2 and 5 open the same trim screen and differ only in this flag, which
                    // is true here and false for tool 5.
                    intent.putExtra("cutter",true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                if (SingleFolderListActivity.tool == 3) {
                    Intent intent = new Intent(activity, Mute_Act.class);
                    intent.putExtra("path", item.getPath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                if (SingleFolderListActivity.tool == 4) {
                    Intent intent = new Intent(activity, CompressVideo.class);
                    intent.putExtra("path", clickedPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                // From here the branches form an if/else chain, while tools 1 to 4 use separate
                // ifs. Because tool holds one value, at most one branch runs either way.
                if (SingleFolderListActivity.tool == 5) {
                    String videoname = clickedPath.substring(clickedPath.lastIndexOf("/") + 1);
                    videoname = videoname.substring(0, videoname.lastIndexOf('.'));
                    Intent intent = new Intent(activity, VideoTrimActivity.class);
                    intent.putExtra("VideoPath", clickedPath);
                    intent.putExtra("videoname", videoname);
                    intent.putExtra("cutter",false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 6) {
                    Intent intent = new Intent(activity, CutterActivityNill.class);
                    intent.putExtra("path", clickedPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 7) {
                    Intent intent = new Intent(activity, VideoConvertor.class);
                    intent.putExtra("path", clickedPath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 8) {
                    Intent intent = new Intent(activity, Add_Musc_ToVdeo.class);
                    intent.putExtra("path", item.getPath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 9) {
                    Intent intent = new Intent(activity, BlurVideo.class);
                    intent.putExtra("path", item.getPath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 10) {
                    // Tool 10 returns the pick instead of opening an editor. The path goes out as
                    // a local broadcast with action "Recording", the media scanner is asked to
                    // index the file, and the list activity finishes.
                    Intent intent = new Intent("Recording");
                    intent.putExtra("path", item.getPath());
                    MediaScannerConnection.scanFile(activity, new String[]{clickedPath}, null, null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    activity.finish();
                }
                else if (SingleFolderListActivity.tool == 11) {
                    Intent intent = new Intent(activity, RotateVideo.class);
                    intent.putExtra("path", item.getPath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else if (SingleFolderListActivity.tool == 12) {
                    Intent intent = new Intent(activity, Boom_Rang.class);
                    intent.putExtra("path", item.getPath());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        ImageView thumbnail;
        TextView durationView, nameView, sizeView;
        CardView container;
    }
}
