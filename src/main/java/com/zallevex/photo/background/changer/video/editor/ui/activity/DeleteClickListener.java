/*
 * Handles the delete button on the video share screen, using the output path stored in the
 * activity. On Android 11 (API 30) and above it scans that path, and MediaScanListener then asks
 * the system for a MediaStore delete confirmation. On older versions it shows a yes/no dialog: YES
 * runs DeleteConfirmListener on the file and NO runs DismissListener.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.View;

import java.io.File;

public final class DeleteClickListener implements View.OnClickListener {

    public final VideoShareActivity activity;

    public DeleteClickListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder;
        // The File is built before the version check but is used only on the dialog path below.
        File file = new File(activity.moutFile);
        // On Android 11+ the file is scanned first so that a MediaStore delete request can be made
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaScannerConnection.scanFile(activity, new String[]{activity.moutFile},
                    null, new MediaScanListener(this));
            // Returning here stops the local dialog from showing alongside the system delete
            // prompt.
            return;
        }
        builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure to delete this video?");
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, file);
        builder.setPositiveButton("YES", confirmListener);
        DismissListener dismissListener = new DismissListener();
        builder.setNegativeButton("NO", dismissListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
