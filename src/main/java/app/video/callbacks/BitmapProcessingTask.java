/*
 * Runs the activity's selected filter on its current bitmap off the main thread and, on success,
 * puts the result on the selected image sticker. onPreExecute shows the loading view and starts a
 * timer. doInBackground returns null when there is no filter, no sticker source bitmap or the
 * sticker is disabled. onPostExecute hides the loading view, applies any result, refreshes the
 * sticker panel and logs the elapsed time.
 */
package app.video.callbacks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;

public final class BitmapProcessingTask extends AsyncTask<Void, Void, Bitmap> {
    public final MainVideoEditActivity activity;
    public long startTime;

    public BitmapProcessingTask(MainVideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        MainVideoEditActivity.setLoadingVisible(activity, true);
        startTime = System.nanoTime();
    }

    @Override
    public Bitmap doInBackground(Void... unused) {
        if (activity.filterItem == null || activity.stickerSourceBitmap == null || !activity.selectedImageSticker.enabled) {
            return null;
        }
        return activity.filterItem.filter.apply(activity.currentBitmap);
    }

    @Override
    public void onPostExecute(Bitmap result) {
        MainVideoEditActivity.setLoadingVisible(activity, false);
        String message;
        if (result == null) {
            // Nanoseconds divided by 1,000,000 give milliseconds, so 12,500,000 ns logs 12.50ms.
            message = String.format("processing bitmap failed in %.2fms", (System.nanoTime() - startTime) / 1000000.0f);
        } else {
            activity.selectedImageSticker.bitmap = result;
            activity.stickerPanel.refresh();
            message = String.format("processed %dx%d bitmap in %.2fms", result.getWidth(), result.getHeight(), (System.nanoTime() - startTime) / 1000000.0f);
        }
        Log.d("===", message);
    }
}
