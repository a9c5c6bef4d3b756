/*
 * Click handler for the sticker download arrow. It asks for confirmation and, on Download, passes
 * itself to DownloadStickerClickListener, which reads the activity and the split pack URL from its
 * fields.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.AlertDialog;
import android.view.View;

public final class StickerDownloadClickListener implements View.OnClickListener {
    public final StickerTabSelectedListener tabListener;
    /**
     * The sticker pack URL split on "/"; only its last segment is used for the download.
     */
    public final String[] pathParts;

    public StickerDownloadClickListener(StickerTabSelectedListener stickerTabSelectedListener, String[] strArr) {
        this.tabListener = stickerTabSelectedListener;
        this.pathParts = strArr;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dlg = new AlertDialog.Builder(this.tabListener.activity).create();
        dlg.setMessage("Do you want to download this sticker pack?");
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, "Download", new DownloadStickerClickListener(this));
        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new CancelStickerDownloadListener());
        dlg.show();
    }
}
