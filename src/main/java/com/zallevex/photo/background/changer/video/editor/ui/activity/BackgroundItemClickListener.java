/*
 * Handles a tap on a background list item in the editing activity. For the "Default" category it
 * loads a bundled path straight away. For other categories it maps the tapped remote path to a
 * file in the download folder and loads that file if it exists. Otherwise it opens a confirmation
 * dialog whose button listeners start the download. The activity's videoPath changes only when a
 * video is actually loaded.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zallevex.photo.background.changer.video.editor.R;
import utils.ExternalStorageResolver;

import java.io.File;
import java.util.ArrayList;

public final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    public final MainVideoEditActivity activity;

    public BackgroundItemClickListener(MainVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        String videoPath;
        if (this.activity.selectedBackgroundCategory.equals("Default")) {
            // The list is rebuilt on every tap and indexed by the adapter position, so its order
            // must match the order the adapter was filled in.
            ArrayList<String> videoPlaybacks = this.activity.listBackgroundPaths(this.activity.selectedBackgroundCategory);
            this.activity.loadVideoAndThumbnail(videoPlaybacks.get(position));
            videoPath = videoPlaybacks.get(position);
        } else {
            String[] splitPath = this.activity.backgroundTabPaths.get(position).split("/");
            // Keeps the last two path segments, e.g. ".../Nature/beach.mp4" gives
            // "Nature/beach.mp4", which the download listeners receive; a path with fewer than two
            // segments throws here.
            String apiPath = splitPath[splitPath.length - 2] + "/" + splitPath[splitPath.length - 1];
            String localPath = ExternalStorageResolver.getFolderPath(this.activity.getApplicationContext(), this.activity.getString(R.string.download_folder_name) + File.separator + this.activity.selectedBackgroundCategory) + File.separator + splitPath[splitPath.length - 1];
            File targetFile = new File(localPath);
            // Not downloaded yet: the post at the same position counts as paid only when its value
            // parses as "true" (case ignored); any other text, null included, means free. The
            // early return leaves videoPath unchanged.
            if (!targetFile.exists()) {
                boolean isPay = Boolean.parseBoolean(this.activity.backgroundList.getPosts().get(position).getValue());

                if (isPay) {
                    AlertDialog dlg = new AlertDialog.Builder(this.activity).create();
                    dlg.setMessage("If you want to download this background then watch this video.");
                    dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Watch Video", new WatchVideoClickListener(this, apiPath));
                    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissWatchDialogListener());
                    dlg.show();
                } else {
                    AlertDialog dlg = new AlertDialog.Builder(this.activity).create();
                    dlg.setMessage("Do you want to download this video?");
                    dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Download", new DownloadVideoClickListener(this, apiPath));
                    dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DismissDownloadDialogListener());
                    dlg.show();
                }
                return;
            }
            String localPathBuilder = this.activity.getString(R.string.download_folder_name) + File.separator + this.activity.selectedBackgroundCategory;
            // Same file as localPath above, joined with "/", which equals File.separator on
            // Android.
            videoPath = ExternalStorageResolver.getFolderPath(this.activity.getApplicationContext(), localPathBuilder) + "/" + splitPath[splitPath.length - 1];
            this.activity.loadVideoAndThumbnail(videoPath);
        }
        // Reached only by the two branches that load a video.
        this.activity.videoPath = videoPath;
    }
}
