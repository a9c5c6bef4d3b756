/*
 * Receives the result of scanning the output path on Android 11 and above. It passes the content
 * Uri from the scanner to VideoShareActivity.requestDeleteVideo, which starts the system delete
 * prompt.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final DeleteClickListener deleteClickListener;

    public MediaScanListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Log.i("Media", "Scanned " + path);
        try {
            VideoShareActivity.requestDeleteVideo(deleteClickListener.activity, uri);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged, so nothing is deleted and the screen stays open.
            e.printStackTrace();
        }
    }
}
