/*
 * Turns a segmentation mask of per-pixel floats into a black overlay bitmap. Confident background
 * becomes opaque black, uncertain pixels get partial alpha and the rest stay transparent. The
 * bitmap is then drawn through the overlay transform.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.nio.ByteBuffer;

public final class SegmentationMaskGraphic extends GraphicOverlay.Graphic {

    public final ByteBuffer maskBuffer;
    public final int maskWidth;
    public final int maskHeight;

    public final boolean needsScaling;
    public final float scaleX, scaleY;

    public SegmentationMaskGraphic(SegmentationMask mask, GraphicOverlay overlay) {
        super(overlay);
        maskBuffer = mask.getBuffer();
        maskWidth = mask.getWidth();
        maskHeight = mask.getHeight();

        // True when the mask size differs from the image size, as with a raw-size mask; scaleX and
        // scaleY then stretch mask pixels to image pixels.
        needsScaling =
                maskWidth != overlay.getImageWidth() || maskHeight != overlay.getImageHeight();
        scaleX = overlay.getImageWidth() * 1f / mask.getWidth();
        scaleY = overlay.getImageHeight() * 1f / mask.getHeight();
    }

    @Override
    public final void draw(Canvas canvas) {
        int[] colors = new int[maskWidth * maskHeight];
        for (int i = 0; i < colors.length; ++i) {
            float backgroundConfidence = 1.0f - maskBuffer.getFloat();
            // Values above 0.9 become opaque black. At or below 0.2 the entry keeps its default 0,
            // which is fully transparent. In between, alpha rises from 0 at 0.2 to 128 at 0.9
            // (0.9*182.9 - 36.6 + 0.5 = 128.51).
            if (backgroundConfidence > 0.9) {
                colors[i] = Color.argb(255, 0, 0, 0);
            } else if (backgroundConfidence > 0.2) {
                // Linear alpha ramp for confidences between the two thresholds
                colors[i] = Color.argb((int) (backgroundConfidence * 182.9 - 36.6 + 0.5), 0, 0, 0);
            }
        }
        Bitmap bitmap =
                Bitmap.createBitmap(colors, maskWidth, maskHeight, Bitmap.Config.ARGB_8888);

        Matrix matrix = overlay.transformationMatrix;
        if (needsScaling) {
            matrix = new Matrix(overlay.transformationMatrix);
            // preScale applies the mask-to-image scaling before the overlay's own mapping. It
            // works on a copy, so the shared matrix is left untouched.
            matrix.preScale(scaleX, scaleY);
        }

        canvas.drawBitmap(bitmap, matrix, null);
        bitmap.recycle();
        // Resets the buffer position so the next draw reads from the first value again instead of
        // running past the end.
        maskBuffer.rewind();
    }
}
