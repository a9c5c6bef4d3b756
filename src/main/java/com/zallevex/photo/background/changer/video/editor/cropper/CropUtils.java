/*
 * Turns a crop window's corner points into pixel bounds on a bitmap, cuts that rectangle out, and
 * can mirror it. cropBitmapFromUri decodes and rotates the source first and then hands it to
 * cropBitmap. resizeBitmap is a separate last step that callers run on the returned bitmap. The
 * result always reports sample size 1, because the source is decoded whole and never subsampled.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * ImageCropTask's worker: crops a bitmap, or the image at a Uri, to the region the crop window's
 * points bound, and resizes the result.
 */
public final class CropUtils {

    /** A cropped bitmap and the sample size its source was decoded at. */
    public static final class CropOutput {
        public final Bitmap bitmap;
        public final int sampleSize;

        public CropOutput(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * Decodes the whole image at uri, turns it by rotationDegrees and crops it. The points were
     * taken on the image as the view held it (targetWidth x targetHeight), so cropBitmap scales them
     * by the width. outputWidth and outputHeight are applied later by resizeBitmap.
     */
    public static CropOutput cropBitmapFromUri(Context context, Uri uri, float[] points, int targetWidth, int targetHeight, int rotationDegrees, boolean fixAspectRatio, int aspectX, int aspectY, int outputWidth, int outputHeight, boolean flipHorizontally, boolean flipVertically) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            // The close runs in finally, so the stream is released even when decoding throws.
            closeQuietly(in);
        }
        // decodeStream returns null for data it cannot read as an image, and that case is turned
        // into an IOException here.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        if (rotationDegrees != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationDegrees);
            // After a 90 or 270 degree turn the width and height swap. cropBitmap then compares
            // targetWidth against the rotated width, so the points must be taken on the image as
            // it is displayed after rotation.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return cropBitmap(bitmap, points, targetWidth, fixAspectRatio, aspectX, aspectY, flipHorizontally, flipVertically);
    }

    /**
     * Cuts out the rectangle the points bound. They were taken on an image targetWidth pixels wide
     * (0: this bitmap). With a fixed ratio the rectangle is trimmed about its centre to exactly
     * aspectX:aspectY, e.g. 4:5 gives 4k x 5k pixels.
     */
    public static CropOutput cropBitmap(Bitmap bitmap, float[] points, int targetWidth, boolean fixAspectRatio, int aspectX, int aspectY, boolean flipHorizontally, boolean flipVertically) {
        // One factor from the width scales both axes, so the view is assumed to keep the image's
        // aspect ratio. For example, a bitmap 2000 px wide shown 1000 px wide gives scale 2, and a
        // point at x 100 maps to pixel 200.
        float scale = targetWidth > 0 ? bitmap.getWidth() / (float) targetWidth : 1f;
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        // points holds x,y pairs, so the even indices are x values and the odd ones are y values.
        // The loop finds their bounding box whatever order the corners come in.
        for (int i = 0; i < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // The left and top edges are clamped at 0, and the right and bottom edges at the bitmap
        // size, so a window dragged past the image is cut to the image.
        int l = Math.max(0, Math.round(left * scale));
        int t = Math.max(0, Math.round(top * scale));
        int w = Math.min(bitmap.getWidth(), Math.round(right * scale)) - l;
        int h = Math.min(bitmap.getHeight(), Math.round(bottom * scale)) - t;
        if (fixAspectRatio) {
            // k is how many whole ratio units fit both ways. Example: w 1000, h 900 at 4:5 gives k
            // = min(250, 180) = 180, so the crop becomes 720x900, and l moves right by
            // (1000-720)/2 = 140 while t stays as it was.
            int k = Math.min(w / aspectX, h / aspectY);
            l += (w - k * aspectX) / 2;
            t += (h - k * aspectY) / 2;
            w = k * aspectX;
            h = k * aspectY;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors the crop on that axis. createBitmap applies the matrix to the
        // extracted region, so the result keeps the size w x h.
        matrix.setScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return new CropOutput(Bitmap.createBitmap(bitmap, l, t, w, h, matrix, true), 1);
    }

    /** RESIZE_EXACT scales the crop to width x height; NONE, or a size of 0, keeps it as it is. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, CropImageView.CropOptions options) {
        // Whenever no exact resize applies, the same bitmap instance is returned rather than a
        // copy.
        if (options != CropImageView.CropOptions.RESIZE_EXACT || width <= 0 || height <= 0) {
            return bitmap;
        }
        // This scales to exactly width x height with filtering. It does not keep the ratio: a
        // 720x900 crop asked for 360x360 is squeezed.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A null closeable is ignored, so callers can pass a stream whose open may have returned null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the data was already read or written
            }
        }
    }
}
