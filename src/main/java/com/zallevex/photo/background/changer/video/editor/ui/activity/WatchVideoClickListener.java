/*
 * Positive button of the paid-background dialog. It runs the same connectivity checks and download
 * as the free-background dialog, using the "category/file" path of the tapped item.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class WatchVideoClickListener implements DialogInterface.OnClickListener {
    public final BackgroundItemClickListener itemListener;
    public final String apiPath;

    public WatchVideoClickListener(BackgroundItemClickListener backgroundItemClickListener, String str) {
        this.itemListener = backgroundItemClickListener;
        this.apiPath = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The final dismiss below runs on every path. On a connection failure the message dialog
        // appears while this dialog closes, unlike the free-background dialog.
        if (MainVideoEditActivity.isNetworkConnected(this.itemListener.activity)) {
            if (MainVideoEditActivity.hasInternetCapability(this.itemListener.activity)) {
                // Playback stops before the download begins.
                this.itemListener.activity.videoView.stopPlayback();
                MainVideoEditActivity.downloadBackgroundVideo(this.itemListener.activity, this.apiPath);
                dialogInterface.dismiss();
            } else {
                MainVideoEditActivity.showMessageDialog(this.itemListener.activity, "No Internet Available.");
            }
        } else {
            MainVideoEditActivity.showMessageDialog(this.itemListener.activity, "Please connect to wifi or mobile data and try again.");
        }
        dialogInterface.dismiss();
    }
}
