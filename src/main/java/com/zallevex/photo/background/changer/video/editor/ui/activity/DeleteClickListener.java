package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;

import java.io.File;

/**
 * Delete button handler. It always acts on the activity's current moutFile.
 */
public final class DeleteClickListener implements View.OnClickListener {

    public final VideoShareActivity activity;

    public DeleteClickListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        b_2.a_2 builder;
        File file = new File(activity.moutFile);
        // On Android 11+ the file is scanned first so that a MediaStore delete request can be made
        if (Build.VERSION.SDK_INT >= 30) {
            MediaScannerConnection.scanFile(activity, new String[]{activity.moutFile},
                    null, new MediaScanListener(this));
            return;
        }
        // Below Android 11 the app asks for confirmation itself. YES deletes the file directly,
        // and NO only closes the dialog.
        builder = new b_2.a_2(activity);
        builder.a.f = "Are you sure to delete this video?";
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this, file);
        AlertController.b_2 bVar2 = builder.a;
        bVar2.g = "YES";
        bVar2.h = confirmListener;
        DismissListener dismissListener = new DismissListener();
        AlertController.b_2 bVar5 = builder.a;
        bVar5.i = "NO";
        bVar5.j = dismissListener;
        b_2 dialog = builder.a();
        dialog.show();
    }
}
