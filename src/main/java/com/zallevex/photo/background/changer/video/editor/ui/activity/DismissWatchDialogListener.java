/*
 * Cancel button for the paid-background dialog; it closes the dialog without downloading or
 * stopping playback.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class DismissWatchDialogListener implements DialogInterface.OnClickListener {
    public DismissWatchDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
