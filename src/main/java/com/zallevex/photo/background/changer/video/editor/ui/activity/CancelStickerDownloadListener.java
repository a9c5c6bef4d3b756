/*
 * Cancel button for the sticker-pack download dialog; it only closes the dialog, so no download
 * starts.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class CancelStickerDownloadListener implements DialogInterface.OnClickListener {
    public CancelStickerDownloadListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
