/*
 * Keeps a sticker's geometry in two forms: bounds and rotation are the editable state, and
 * fitBitmap derives the drawing matrix, frame, handle rectangles and touch areas from them. move
 * and dragHandle change bounds or rotation and then call fitBitmap, so the derived rectangles stay
 * in step. Code that sets bounds or rotation directly must call fitBitmap too. draw only reads the
 * derived state and rotates the canvas for the frame and handles, because those rectangles are
 * stored unrotated.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.internal.mlkit_vision_mediapipe.RectGeometry;
import com.zallevex.photo.background.changer.video.editor.R;

/**
 * An image on a sticker panel: the bitmap is drawn through matrix with alpha, and while selected
 * the frame and the four corner handles show, turned by rotation about the centre of bounds.
 * bounds is the unrotated area the bitmap fills, outlineRect is bounds padded by 25 on each side,
 * each *IconRect is a 50×50 handle centred on an outline corner, and each *TouchArea is that
 * handle moved round the centre by rotation, where touches find it.
 */
public class ImageSticker {

    /** The one handle icon, drawn at all four corners; iconRect is its whole area. */
    public static Bitmap iconBitmap;

    /**
     * It must be set before fitBitmap or draw. Any size works, since fitBitmap stretches it to
     * bounds.
     */
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public int alpha = 255;
    public boolean isSelected;
    // The effects apply only to an enabled sticker.
    public boolean enabled = true;
    public float rotation;
    // bounds' width when placed: scaling stops at 15 % of it.
    public float initialWidth;
    public Rect iconRect;
    public RectF bounds = new RectF(), outlineRect = new RectF();
    public RectF topLeftIconRect = new RectF(), topRightIconRect = new RectF(), bottomLeftIconRect = new RectF(), bottomRightIconRect = new RectF();
    public RectF topLeftTouchArea = new RectF(), topRightTouchArea = new RectF(), bottomLeftTouchArea = new RectF(), bottomRightTouchArea = new RectF();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageSticker(Context context) {
        // The icon is decoded only on the first construction; later stickers reuse it, even when
        // they are built with another context.
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_handle);
        }
        iconRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void unselect() {
        isSelected = false;
    }

    public void draw(Canvas canvas) {
        // alpha is set on paint only, so it fades the bitmap but not the frame or the handles.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (isSelected) {
            // save and restore confine the rotation to the frame and handles, because the matrix
            // already turns the bitmap.
            canvas.save();
            canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
            canvas.drawRect(outlineRect, framePaint);
            canvas.drawBitmap(iconBitmap, iconRect, topLeftIconRect, null);
            canvas.drawBitmap(iconBitmap, iconRect, topRightIconRect, null);
            canvas.drawBitmap(iconBitmap, iconRect, bottomLeftIconRect, null);
            canvas.drawBitmap(iconBitmap, iconRect, bottomRightIconRect, null);
            canvas.restore();
        }
    }

    /**
     * Makes matrix draw the bitmap, whatever its size, over bounds turned by rotation, and puts the
     * frame and handles round bounds.
     */
    public void fitBitmap() {
        // FILL does not keep the aspect ratio. A 200×100 bitmap fitted into 300×300 bounds scales
        // by 1.5 across and 3 down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotation, bounds.centerX(), bounds.centerY());
        outlineRect.set(bounds);
        // The negative inset grows the rectangle: bounds from x 100 to 300 becomes 75 to 325.
        outlineRect.inset(-25, -25);
        // With the outline's top-left at (75, 75), the handle becomes (50, 50, 100, 100).
        topLeftIconRect.set(outlineRect.left - 25, outlineRect.top - 25, outlineRect.left + 25, outlineRect.top + 25);
        topRightIconRect.set(topLeftIconRect);
        topRightIconRect.offsetTo(outlineRect.right - 25, outlineRect.top - 25);
        bottomLeftIconRect.set(topLeftIconRect);
        bottomLeftIconRect.offsetTo(outlineRect.left - 25, outlineRect.bottom - 25);
        bottomRightIconRect.set(topLeftIconRect);
        bottomRightIconRect.offsetTo(outlineRect.right - 25, outlineRect.bottom - 25);
        RectF[] icons = {topLeftIconRect, topRightIconRect, bottomLeftIconRect, bottomRightIconRect};
        RectF[] areas = {topLeftTouchArea, topRightTouchArea, bottomLeftTouchArea, bottomRightTouchArea};
        for (int i = 0; i < 4; i++) {
            // Each area is rebuilt from its unrotated handle on every call, so rotation is never
            // applied twice.
            areas[i].set(icons[i]);
            RectGeometry.rotateCenterAbout(areas[i], bounds.centerX(), bounds.centerY(), rotation);
        }
    }

    /**
     * One step of a drag on the bottom-right handle by (dx, dy): the handle's distance from the
     * centre gives the scale, the angle it turns about the centre the rotation, as TextStickerView
     * does for text stickers. A step that would leave the sticker under 15 % of initialWidth is
     * dropped.
     */
    public void dragHandle(float dx, float dy) {
        // Example: a handle at (100, 0) from the centre dragged by (0, 100) becomes (100, 100).
        // Its length goes from 100 to 141.4, so the scale is 1.414. The cosine is 0.707, which is
        // 45°, and the positive cross product adds +45 to rotation.
        float oldX = bottomRightTouchArea.centerX() - bounds.centerX();
        float oldY = bottomRightTouchArea.centerY() - bounds.centerY();
        float newX = oldX + dx;
        float newY = oldY + dy;
        float oldLength = (float) Math.hypot(oldX, oldY);
        float newLength = (float) Math.hypot(newX, newY);
        float scale = newLength / oldLength;
        // The check uses the width after scaling, so a step that would cross 15 % is refused
        // whole. Example: initialWidth 400, width 70 and scale 0.8 give 56 / 400 = 0.14, and
        // nothing changes.
        if (bounds.width() * scale / initialWidth < 0.15f) {
            return;
        }
        // Scaling about the centre keeps the centre fixed, which is also the pivot for rotation.
        RectGeometry.scaleAboutCenter(bounds, scale);
        double cos = ((oldX * newX) + (oldY * newY)) / (oldLength * newLength);
        // Rounding can push the cosine past ±1, where acos is NaN: such a step only scales.
        if (cos <= 1 && cos >= -1) {
            // With y pointing down, a positive cross product is a clockwise turn on screen. A drag
            // straight along the line through the centre gives 0, and rotation stays unchanged.
            rotation += Math.signum((oldX * newY) - (newX * oldY)) * (float) Math.toDegrees(Math.acos(cos));
        }
        fitBitmap();
    }

    public void move(float dx, float dy) {
        // Size and rotation are kept, and all the derived rectangles are rebuilt.
        bounds.offset(dx, dy);
        fitBitmap();
    }
}
