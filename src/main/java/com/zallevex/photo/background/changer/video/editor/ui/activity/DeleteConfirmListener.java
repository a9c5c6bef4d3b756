/*
 * Runs when the user confirms the delete dialog. If the file still exists, it removes the file
 * from disk and deletes the MediaStore row whose data column equals the activity's path. It then
 * dismisses the dialog and closes the share activity in every case.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;
import android.provider.MediaStore;

import java.io.File;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteClickListener deleteClickListener;
    public final File file;

    public DeleteConfirmListener(DeleteClickListener deleteClickListener, File file) {
        this.deleteClickListener = deleteClickListener;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (file.exists()) {
            try {
                file.delete();
                deleteClickListener.activity.getContentResolver().delete(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?",
                        new String[]{ deleteClickListener.activity.moutFile });
            } catch (Exception e) {
                // Failures are only logged, so the dialog still closes and the activity still
                // finishes.
                e.printStackTrace();
            }
        }
        dialog.dismiss();
        deleteClickListener.activity.finish();
    }
}
