/*
 * Holds the activity and the bitmap until run, then gives the bitmap to the preview view. Android
 * views must be touched on the UI thread, so the work is packaged as a Runnable.
 */
package callbacks;

import android.graphics.Bitmap;

import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.BackgroundRemoveActivity;

/**
 * Run on the UI thread: shows the scaled image in the activity's preview.
 */
public final class BitmapDisplayTask implements Runnable {
    public final BackgroundRemoveActivity activity;
    public final Bitmap image;

    public BitmapDisplayTask(BackgroundRemoveActivity activity, Bitmap image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public final void run() {
        activity.previewView.setImageBitmap(image);
    }
}
