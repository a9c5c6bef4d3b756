/*
 * OK button of the offline sticker dialog. If the device now has a network with internet
 * capability, sticker categories load again; the dialog closes either way.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class NetworkCheckDialogListener implements DialogInterface.OnClickListener {
    public final StickerPanelClickListener panelListener;

    public NetworkCheckDialogListener(StickerPanelClickListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (MainVideoEditActivity.isNetworkConnected(this.panelListener.activity) && MainVideoEditActivity.hasInternetCapability(this.panelListener.activity)) {
            this.panelListener.activity.loadStickerCategories();
        }
        dialogInterface.dismiss();
    }
}
