/*
 * Download button of the free-background dialog. It checks connectivity, stops the current
 * playback and starts downloading the chosen background by its "category/file" path.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class DownloadVideoClickListener implements DialogInterface.OnClickListener {
    public final BackgroundItemClickListener itemListener;
    public final String apiPath;

    public DownloadVideoClickListener(BackgroundItemClickListener itemListener, String apiPath) {
        this.itemListener = itemListener;
        this.apiPath = apiPath;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Network connection and internet capability are checked separately so each failure gets
        // its own message; in both failure cases this dialog stays open.
        if (MainVideoEditActivity.isNetworkConnected(this.itemListener.activity)) {
            if (MainVideoEditActivity.hasInternetCapability(this.itemListener.activity)) {
                // Playback stops before the download starts, and the dialog is dismissed only on
                // this path.
                this.itemListener.activity.videoView.stopPlayback();
                MainVideoEditActivity.downloadBackgroundVideo(this.itemListener.activity, this.apiPath);
                dialogInterface.dismiss();
            } else {
                MainVideoEditActivity.showMessageDialog(this.itemListener.activity, "No Internet Available.");
            }
        } else {
            MainVideoEditActivity.showMessageDialog(this.itemListener.activity, "Please connect to wifi or mobile data and try again.");
        }
    }
}
