/*
 * Adds a bitmap as a new sticker on the activity's sticker view, optionally removing the existing
 * stickers first. It touches views, so it must run on the UI thread.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.graphics.Bitmap;

import com.zallevex.photo.background.changer.video.editor.bgremove.sticker.StickerView;

public final class SetStickerBitmapTask implements Runnable {
    public final MainVideoEditActivity activity;
    public final boolean clearStickers;
    public final Bitmap bitmap;

    public SetStickerBitmapTask(Bitmap bitmap, MainVideoEditActivity activity, boolean clearStickers) {
        this.activity = activity;
        this.clearStickers = clearStickers;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (this.clearStickers) {
            StickerView view = this.activity.stickerPanel;
            // The list is cleared directly, so invalidate is needed to redraw the view without the
            // old stickers before the new one is added.
            view.stickers.clear();
            view.invalidate();
        }
        this.activity.stickerPanel.addSticker(this.bitmap);
    }
}
