/*
 * Checks the shutdown flag before and after the blocking segmentation, so a stop() during
 * processing drops the result instead of drawing it. The flag is volatile because stop() and
 * processBitmap may run on different threads.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mlkit.vision.segmentation.SegmentationMask;

/**
 * Runs the processor's segmenter on a bitmap and puts the result on the overlay as a
 * SegmentationMaskGraphic. T is the segmenter's result type. Called on a background thread.
 */
public abstract class ImageProcessorBase<T> {
    /** Set by stop(): a stopped processor draws nothing more. */
    public volatile boolean isShutdown;

    public ImageProcessorBase(Context context) {
    }

    public void processBitmap(Bitmap bitmap, GraphicOverlay overlay) {
        if (isShutdown) {
            return;
        }
        // Casts itself to SegmenterProcessor, so every subclass must be one.
        SegmentationMask mask = ((SegmenterProcessor) this).segmenter.process(bitmap);
        if (isShutdown) {
            return;
        }
        // Each call adds another graphic; the overlay is not cleared here.
        overlay.add(new SegmentationMaskGraphic(mask, overlay));
        overlay.postInvalidate();
    }

    public void stop() {
        isShutdown = true;
    }
}
