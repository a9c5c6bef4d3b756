/*
 * Lists the saved .mp4 files oldest first in a grid. The list is rebuilt on every onResume from
 * the same folder choice SaveVideoTask makes. The adapter is backed by the videos field itself, so
 * a grid position is also an index into videos when a tap opens the share screen.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevex.photo.background.changer.video.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import utils.ExternalStorageResolver;

/**
 * My creations: a grid of the videos SaveVideoTask made, each with its thumbnail and name. A tap
 * opens VideoShareActivity on that file.
 */
public class VideoListActivity extends Activity implements AdapterView.OnItemClickListener {
    public GridView videoGrid;
    public final ArrayList<File> videos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoGrid = findViewById(R.id.videoGrid);
        videoGrid.setOnItemClickListener(this);
    }

    // Read again on each return, so a video deleted on the share screen leaves the grid.
    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before rescanning so files are not listed twice after returning to
        // this screen.
        videos.clear();
        // The folder SaveVideoTask writes to: the public one when external storage is mounted,
        // else the files dir.
        String folder = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? ExternalStorageResolver.getPublicFolderPath("VideoBackgroundChanger") : getFilesDir().getPath();
        // listFiles returns null when the folder does not exist or cannot be read, and the grid is
        // then empty.
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in .mp4 are kept, which is a case-sensitive match.
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        Collections.sort(videos, new FileModifiedComparator());
        // A new adapter is set on each resume so the grid reflects the freshly read list.
        videoGrid.setAdapter(new ArrayAdapter<File>(this, R.layout.video_list_item, videos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only inflated when the grid offers none.
                View item = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.video_list_item, parent, false);
                File video = getItem(position);
                ((ImageView) item.findViewById(R.id.videoThumb)).setImageBitmap(
                        ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
                ((TextView) item.findViewById(R.id.videoName)).setText(video.getName());
                return item;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VideoShareActivity.class);
        // The position indexes the same list the adapter shows, so the path belongs to the tapped
        // item.
        intent.putExtra("Path", videos.get(position).getAbsolutePath());
        startActivity(intent);
    }
}
