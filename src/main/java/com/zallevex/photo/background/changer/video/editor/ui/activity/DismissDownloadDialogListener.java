/*
 * Cancel button for the free-background download dialog; it closes the dialog without downloading
 * or stopping playback.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class DismissDownloadDialogListener implements DialogInterface.OnClickListener {
    public DismissDownloadDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
