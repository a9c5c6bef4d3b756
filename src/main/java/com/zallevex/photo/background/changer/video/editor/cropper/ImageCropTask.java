/*
 * Crops an image on a background thread and returns the result to the crop view that started the
 * task. One constructor takes a bitmap already in memory, and the other takes a content Uri plus a
 * target size and rotation. doInBackground picks the matching CropUtils crop, resizes the output,
 * and either returns the bitmap or compresses it into outputUri. On the UI thread, onPostExecute
 * clears the view's cropTask, refreshes its progress bar and passes uri, error and sample size to
 * the listener, which it casts to CropImageActivity. The view is held through a WeakReference, so
 * a pending crop doesn't keep it reachable.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class ImageCropTask extends AsyncTask<Void, Void, ImageCropTask.CropResult> {
    /**
     * If the view is collected before onPostExecute runs, the result is not delivered and any
     * result bitmap is recycled instead.
     */
    public final WeakReference<CropImageView> viewRef;
    public final Context context;

    public final Bitmap sourceBitmap;
    public final float[] cropPoints;

    public final Uri sourceUri;

    public final int targetWidth;
    public final int targetHeight;
    public final int rotationDegrees;

    public final boolean fixAspectRatio;
    public final int aspectX;
    public final int aspectY;

    public final int outputWidth;
    public final int outputHeight;
    public final boolean flipHorizontally;
    public final boolean flipVertically;

    public final CropImageView.CropOptions options;

    public final Uri outputUri;
    public final Bitmap.CompressFormat compressFormat;
    public final int compressQuality;

    public ImageCropTask(CropImageView cropImageView, Bitmap sourceBitmap, float[] cropPoints, int targetWidth, boolean fixAspectRatio, int aspectX, int aspectY, int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.CropOptions options, Uri outputUri, Bitmap.CompressFormat compressFormat, int compressQuality) {
        this.viewRef = new WeakReference<>(cropImageView);
        // The context is captured up front so the background thread never has to read it from the
        // view.
        this.context = cropImageView.getContext();
        this.sourceBitmap = sourceBitmap;
        this.cropPoints = cropPoints;
        // A null sourceUri marks this as the bitmap path, because doInBackground tests sourceUri
        // before sourceBitmap.
        this.sourceUri = null;
        this.targetWidth = targetWidth;
        // The bitmap path leaves targetHeight and rotationDegrees at zero, since cropBitmap is not
        // given them.
        this.targetHeight = 0;
        this.rotationDegrees = 0;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
    }

    public ImageCropTask(CropImageView cropImageView, Uri sourceUri, float[] cropPoints, int targetWidth, int targetHeight, int rotationDegrees, boolean fixAspectRatio, int aspectX, int aspectY, int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically, CropImageView.CropOptions options, Uri outputUri, Bitmap.CompressFormat compressFormat, int compressQuality) {
        this.viewRef = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();
        this.sourceUri = sourceUri;
        this.cropPoints = cropPoints;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.rotationDegrees = rotationDegrees;
        this.fixAspectRatio = fixAspectRatio;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
        this.sourceBitmap = null;
    }

    @Override
    public final CropResult doInBackground(Void... voidArr) {
        // A task cancelled before it starts returns null, and onPostExecute does nothing with a
        // null result.
        if (!isCancelled()) {
            try {
                CropUtils.CropOutput cropOutput;
                if (this.sourceUri != null) {
                    cropOutput = CropUtils.cropBitmapFromUri(this.context, this.sourceUri, this.cropPoints, this.targetWidth, this.targetHeight, this.rotationDegrees, this.fixAspectRatio, this.aspectX, this.aspectY, this.outputWidth, this.outputHeight, this.flipHorizontally, this.flipVertically);
                } else if (this.sourceBitmap != null) {
                    cropOutput = CropUtils.cropBitmap(this.sourceBitmap, this.cropPoints, this.targetWidth, this.fixAspectRatio, this.aspectX, this.aspectY, this.flipHorizontally, this.flipVertically);
                } else {
                    // With neither source set, the result has sample size 1 and a null bitmap.
                    return new CropResult(1, null);
                }
                // The crop output is scaled to outputWidth by outputHeight according to options,
                // and its sample size is kept for the result.
                Bitmap bitmap = CropUtils.resizeBitmap(cropOutput.bitmap, this.outputWidth, this.outputHeight, this.options);
                Uri uri = this.outputUri;
                int sampleSize = cropOutput.sampleSize;
                // With no output Uri, the bitmap itself goes back to the UI thread and is not
                // recycled here.
                if (uri == null) {
                    return new CropResult(sampleSize, bitmap);
                }
                OutputStream openOutputStream = null;
                try {
                    openOutputStream = this.context.getContentResolver().openOutputStream(uri);
                    bitmap.compress(this.compressFormat, this.compressQuality, openOutputStream);
                } finally {
                    // The finally block closes the stream even when compress throws, and the
                    // exception then reaches the outer catch.
                    CropUtils.closeQuietly(openOutputStream);
                }
                // Once the bitmap is written, only the Uri is returned, so the bitmap has no
                // remaining owner and is recycled.
                bitmap.recycle();
                return new CropResult(uri, sampleSize);
            } catch (Exception e) {
                return new CropResult(e);
            }
        }

        return null;
    }

    @Override
    public final void onPostExecute(CropResult cropResult) {
        // Tracks whether the view took the result. If it did not, the bitmap is recycled below.
        boolean delivered;
        if (cropResult != null) {
            delivered = false;
            if (!isCancelled()) {
                CropImageView cropImageView = this.viewRef.get();
                if (cropImageView != null) {
                    cropImageView.cropTask = null;
                    cropImageView.updateProgressBarVisibility();
                    CropImageView.CropCompleteListener cropCompleteListener = cropImageView.cropCompleteListener;
                    if (cropCompleteListener != null) {
                        cropImageView.getCropPoints();
                        cropImageView.getCropRect();
                        cropImageView.getWholeImageRect();
                        cropImageView.getRotatedDegrees();
                        // Only uri, error and sampleSize reach the activity, and the bitmap field
                        // of the result is not passed on.
                        CropImageActivity activity = (CropImageActivity) cropCompleteListener;
                        activity.deliverCropResult(cropResult.uri, cropResult.error, cropResult.sampleSize);
                    }
                    // This is set once the view is found, even when no listener is registered.
                    delivered = true;
                }
            }
            // This runs when the task was cancelled or the view was already collected.
            if (!delivered) {
                Bitmap bitmap = cropResult.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Each constructor sets only one of bitmap, uri or error and leaves the others null. The
     * bitmap form may also carry a null bitmap when no source was given.
     */
    public static final class CropResult {
        public final Bitmap bitmap;
        public final Exception error;
        public final int sampleSize;
        public final Uri uri;

        public CropResult(int sampleSize, Bitmap bitmap) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Exception error) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            // Error results always report a sample size of 1.
            this.sampleSize = 1;
        }
    }
}
