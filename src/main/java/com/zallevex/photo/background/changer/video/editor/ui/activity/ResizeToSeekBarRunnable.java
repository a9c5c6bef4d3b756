/*
 * Gives stickerFrame and videoView the current height and width of videoThumb2, so the overlay
 * frame and the video cover the same area as that thumbnail.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

public final class ResizeToSeekBarRunnable implements Runnable {
    public final MainVideoEditActivity.BackgroundDownloadTask owner;

    @Override
    public final void run() {

        // Before videoThumb2 has been laid out, getHeight and getWidth return 0, and both views
        // would get a zero size.
        owner.activity.stickerFrame.getLayoutParams().height = (owner.activity.videoThumb2.getHeight());
        owner.activity.stickerFrame.getLayoutParams().width = (owner.activity.videoThumb2.getWidth());
        owner.activity.videoView.getLayoutParams().height = (owner.activity.videoThumb2.getHeight());
        owner.activity.videoView.getLayoutParams().width = (owner.activity.videoThumb2.getWidth());
    }

    public ResizeToSeekBarRunnable(MainVideoEditActivity.BackgroundDownloadTask Owner) {
        owner = Owner;
    }
}
