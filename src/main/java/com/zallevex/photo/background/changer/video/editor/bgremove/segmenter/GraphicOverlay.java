/*
 * A view that draws a list of graphics over a displayed image, mapping image pixel coordinates to
 * view coordinates with one shared matrix. Callers set imageWidth, imageHeight and isFlipped and
 * mark the transform dirty while holding lock. onDraw then recomputes the matrix if needed and
 * draws each graphic in insertion order under the same lock, so the list and sizes cannot change
 * mid-draw.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.GuardedBy;

import callbacks.OverlayLayoutListener;

import java.util.ArrayList;

public class GraphicOverlay extends View {
    public int imageHeight;
    public int imageWidth;
    public boolean isFlipped;
    /**
     * Guards the graphics list and the image size fields, which the worker thread also writes.
     */
    public final Object lock = new Object();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener(
                new OverlayLayoutListener(this));
    }

    @GuardedBy("lock")
    public final ArrayList<Graphic> graphics = new ArrayList<>();

    public final Matrix transformationMatrix = new Matrix();
    public boolean transformationDirty = true;
    public float scaleFactor = 1.0f;
    public float offsetX;
    public float offsetY;

    public static abstract class Graphic {

        public final GraphicOverlay overlay;


        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Does not invalidate the view; the graphic appears on the next redraw.
     */
    public final void add(GraphicOverlay.Graphic graphic) {
        synchronized (this.lock) {
            this.graphics.add(graphic);
        }
    }

    public final void clear() {
        synchronized (this.lock) {
            this.graphics.clear();
        }

        this.postInvalidate();
    }

    /**
     * Scales the image to fill the view, centers it and crops the overflow; it runs from onDraw
     * under the lock. For example, a 768x1024 image in a 1080x1920 view takes the else branch:
     * scale is 1920/1024 = 1.875 and offsetX is (1920*0.75 - 1080)/2 = 180, so 180 px are cut from
     * each side.
     */
    public final void updateTransformation() {
        if (this.transformationDirty && this.imageWidth > 0 && this.imageHeight > 0) {
            float viewAspectRatio = (float) this.getWidth() / (float) this.getHeight();
            float imageAspectRatio = (float) this.imageWidth / (float) this.imageHeight;
            this.offsetX = 0.0f;
            this.offsetY = 0.0f;
            if (viewAspectRatio > imageAspectRatio) {
                this.scaleFactor = (float) this.getWidth() / (float) this.imageWidth;
                this.offsetY = ((float) this.getWidth() / imageAspectRatio - (float) this.getHeight()) / 2.0F;
            } else {
                this.scaleFactor = (float) this.getHeight() / (float) this.imageHeight;
                this.offsetX = ((float) this.getHeight() * imageAspectRatio - (float) this.getWidth()) / 2.0F;
            }

            Matrix matrix = this.transformationMatrix;
            matrix.reset();
            matrix.setScale(this.scaleFactor, this.scaleFactor);
            matrix.postTranslate(-this.offsetX, -this.offsetY);
            // Mirrors horizontally about the view center, after the scale and shift.
            if (this.isFlipped) {
                matrix.postScale(-1.0F, 1.0F, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
            }

            this.transformationDirty = false;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            this.updateTransformation();


            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }

    }

}
