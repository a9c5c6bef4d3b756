/*
 * Shows a bitmap aspect-fitted in the view with a crop window over it, both kept as RectF in view
 * coordinates. resetWindow rebuilds the two rectangles whenever the bitmap, the ratio settings or
 * the view size change, and waits until a bitmap is set and the view has a width. A down event
 * chooses a corner drag or a move, each move then resizes or shifts the window while keeping it on
 * imageRect, and onDraw repaints. getCropPoints maps the window back to bitmap pixels for the crop
 * task.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows a bitmap fitted into the view with a crop window on it. Dragging inside the window moves
 * it, dragging a corner resizes it about the opposite corner; with a fixed aspect ratio the window
 * keeps aspectRatioX:aspectRatioY. A progress bar shows while cropTask runs.
 */
public class CropImageView extends FrameLayout {

    /** Whether rule-of-thirds lines are drawn inside the window. */
    public enum Guidelines { OFF, ON }

    /** How CropUtils.resizeBitmap treats the crop: NONE keeps its size, RESIZE_EXACT scales it. */
    public enum CropOptions { NONE, RESIZE_EXACT }

    /** Marks who receives a finished crop; ImageCropTask hands it to CropImageActivity. */
    public interface CropCompleteListener {
    }

    /** A finished crop: the Uri the image was written to, or the error. */
    public static class CropResult {
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;

        public CropResult(Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * Non-null while a crop runs; the progress bar and the activity's repeat-press check both read
     * it.
     */
    public ImageCropTask cropTask;
    public CropCompleteListener cropCompleteListener;
    public Bitmap bitmap;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public Guidelines guidelines = Guidelines.OFF;

    /** Where the bitmap is drawn and the crop window, both in view coordinates. */
    public final RectF imageRect = new RectF();
    public final RectF window = new RectF();

    public final ProgressBar progressBar;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float touchRadius;
    /**
     * Smallest side the window may be resized to; at density 2 that is 80 pixels.
     */
    public final float minSize;

    /** The corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) or -1. */
    public int dragCorner = -1;
    public boolean moving;
    public float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the image and window would not be
        // painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetWindow();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetWindow();
    }

    public void updateProgressBarVisibility() {
        progressBar.setVisibility(cropTask != null ? VISIBLE : INVISIBLE);
    }

    /** The window's corners in bitmap pixels: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCropPoints() {
        // Width alone gives the factor because the image is fitted with one scale on both axes.
        // Example: a 2000-pixel-wide bitmap shown 500 wide gives 4, and a window left 10 past
        // imageRect.left maps to pixel 40.
        float scale = bitmap.getWidth() / imageRect.width();
        float left = (window.left - imageRect.left) * scale;
        float top = (window.top - imageRect.top) * scale;
        float right = (window.right - imageRect.left) * scale;
        float bottom = (window.bottom - imageRect.top) * scale;
        return new float[]{left, top, right, top, right, bottom, left, bottom};
    }

    public Rect getCropRect() {
        float[] points = getCropPoints();
        // Indices 0,1 are left and top and 4,5 are right and bottom, each rounded to the nearest
        // pixel.
        return new Rect(Math.round(points[0]), Math.round(points[1]), Math.round(points[4]), Math.round(points[5]));
    }

    public Rect getWholeImageRect() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The view shows the image as decoded, never turned. */
    public int getRotatedDegrees() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetWindow();
    }

    /** Fits the bitmap into the view and centres a window at 80% of the largest that fits. */
    public void resetWindow() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller factor fits the whole bitmap. Example: a 1000x1000 view and a 2000x1000
        // bitmap give 0.5, so imageRect is (0, 250, 1000, 750).
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (fixAspectRatio) {
            // Shrinks whichever side is too long for the ratio; with 1:1 the 1000x500 image above
            // gives 500x500, then 400x400 after the 80% step, centred at (500, 500).
            float ratio = aspectRatioX / (float) aspectRatioY;
            w = Math.min(w, h * ratio);
            h = w / ratio;
        }
        w *= 0.8f;
        h *= 0.8f;
        window.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2, imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // dim the image outside the window
        paint.setStyle(Paint.Style.FILL);
        // Translucent black; the top and bottom strips span the image width and the side strips
        // only the window height, so no area is darkened twice.
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, window.top, paint);
        canvas.drawRect(imageRect.left, window.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, imageRect.right, window.bottom, paint);
        paint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // The dots are drawn while the paint is still FILL; the style switches to STROKE only
        // after them.
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(cornerX(i), cornerY(i), 6 * density, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(window, paint);
        if (guidelines == Guidelines.ON) {
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
    }

    public float cornerX(int corner) {
        return corner == 0 || corner == 3 ? window.left : window.right;
    }

    public float cornerY(int corner) {
        return corner < 2 ? window.top : window.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                // Every corner is tested and the last one in range wins; with touchRadius 24dp and
                // a window as small as 40dp, two corners can both be in range.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - cornerX(i), y - cornerY(i)) <= touchRadius) {
                        dragCorner = i;
                    }
                }
                // A corner hit takes precedence over moving, even when the touch is also inside
                // the window.
                moving = dragCorner < 0 && window.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    resize(x, y);
                } else if (moving) {
                    // keep the window on the image
                    float dx = Math.max(imageRect.left - window.left, Math.min(x - lastX, imageRect.right - window.right));
                    float dy = Math.max(imageRect.top - window.top, Math.min(y - lastY, imageRect.bottom - window.bottom));
                    window.offset(dx, dy);
                }
                invalidate();
                break;
            // Up, cancel and any other action end the gesture.
            default:
                dragCorner = -1;
                moving = false;
        }
        // Also recorded on down, so the first move's delta is measured from the down point.
        lastX = x;
        lastY = y;
        // Returning false on down tells Android this view does not want the rest of that gesture.
        return dragCorner >= 0 || moving;
    }

    /** Moves the dragged corner to (x, y) while the opposite corner stays, within the image. */
    public void resize(float x, float y) {
        // The opposite corner, index plus 2 mod 4, stays put; for example dragging corner 2
        // (bottom-right) pins corner 0 (top-left) and gives both signs +1.
        float fixedX = cornerX((dragCorner + 2) % 4), fixedY = cornerY((dragCorner + 2) % 4);
        float signX = dragCorner == 0 || dragCorner == 3 ? -1 : 1, signY = dragCorner < 2 ? -1 : 1;
        float maxW = signX > 0 ? imageRect.right - fixedX : fixedX - imageRect.left;
        float maxH = signY > 0 ? imageRect.bottom - fixedY : fixedY - imageRect.top;
        // Each side is at least minSize and at most the room left on the image, so dragging past
        // the fixed corner yields minSize instead of flipping the window; if the room is below
        // minSize, the room wins.
        float w = Math.min(maxW, Math.max(minSize, signX * (x - fixedX)));
        float h = Math.min(maxH, Math.max(minSize, signY * (y - fixedY)));
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // Takes the larger of the dragged width and the width the height implies, then caps it
            // by both limits. Example with room to spare: ratio 2, w 100, h 80 gives max(100, 160)
            // = 160, so h becomes 80.
            w = Math.min(Math.min(maxW, maxH * ratio), Math.max(w, h * ratio));
            h = w / ratio;
        }
        // min and max order the edges so the RectF is valid whichever way the dragged corner
        // points.
        window.set(Math.min(fixedX, fixedX + signX * w), Math.min(fixedY, fixedY + signY * h),
                Math.max(fixedX, fixedX + signX * w), Math.max(fixedY, fixedY + signY * h));
    }
}
