/*
 * Holds text stickers in an insertion-ordered map keyed by Integer, paints them in that order and
 * edits them by touch. A down event scans every sticker, testing its four corner touch areas
 * before its bounds, and leaves behind selectedSticker, touchMode and the pointer position. Move
 * events then read touchMode and apply per-event deltas to the selected sticker's matrix and
 * rectangles, and up or cancel resets the mode. Selection changes go out through editListener cast
 * to StickerEditCallback, and a delete-handle hit removes its sticker only once the scan is over.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_mediapipe.RectGeometry;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity.StickerEditCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;

import stickers.TextSticker;

/**
 * Draws text stickers in insertion order and turns touches into selection, dragging, handle
 * scale/rotate and removal; touchMode holds the gesture chosen on the last down event.
 */
public class TextStickerView extends View {

    public TextStickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        new Paint();
        this.stickers = new LinkedHashMap<>();
        this.touchMode = 0;
        paint.setColor(Color.RED);
        paint.setAlpha(100);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Starts as the base View's answer; a handle or body hit below raises it to true, and it
        // is what down and unhandled actions return.
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Only the action bits are kept, so pointer-index bits do not affect the checks.
        int actionMasked = action & MotionEvent.ACTION_MASK;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    // Any other action, such as a secondary pointer, gets the base View's result.
                    return onTouchEvent;
                }
                int mode = this.touchMode;
                if (mode != 1) {
                    if (mode != 3) {
                        // A move in mode 0, 2 or 4 is consumed but changes nothing, and
                        // lastX/lastY are not advanced.
                        return true;
                    }
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    // Only the selected sticker is edited; with none, the move still updates
                    // lastX/lastY and returns true.
                    TextSticker sticker = this.selectedSticker;
                    if (sticker != null) {
                        float centerX = sticker.bounds.centerX();
                        float centerY = sticker.bounds.centerY();
                        float handleX = sticker.bottomRightTouchArea.centerX();
                        float handleY = sticker.bottomRightTouchArea.centerY();
                        // Vectors from the sticker centre to the handle before and after this
                        // step. Their length ratio is the scale and the angle between them the
                        // rotation. Example: handle at (100, 0) from centre, dragged by (0, 100),
                        // gives (100, 100): scale about 1.414 and 45 degrees.
                        float oldX = handleX - centerX;
                        float oldY = handleY - centerY;
                        float newX = (handleX + dx) - centerX;
                        float newY = (handleY + dy) - centerY;
                        float newLength = (float) Math.sqrt((double) ((newX * newX) + (newY * newY)));
                        float oldLength = (float) Math.sqrt((double) ((oldX * oldX) + (oldY * oldY)));
                        float scale = newLength / oldLength;
                        // stop shrinking below 15% of the initial width
                        if (!((sticker.bounds.width() * scale) / sticker.initialWidth < 0.15f)) {
                            // postScale with the bounds centre as pivot grows the drawing outward
                            // from that centre, and bounds gets the same factor next so the two
                            // stay matched.
                            sticker.matrix.postScale(scale, scale, sticker.bounds.centerX(), sticker.bounds.centerY());
                            RectGeometry.scaleAboutCenter(sticker.bounds, scale);
                            // The frame is the bounds padded by 25 on each side. Each icon and
                            // touch area is then placed with its top-left corner 25 up and left of
                            // a frame corner.
                            sticker.outlineRect.set(sticker.bounds);
                            sticker.outlineRect.left -= 25.0f;
                            sticker.outlineRect.right += 25.0f;
                            sticker.outlineRect.top -= 25.0f;
                            sticker.outlineRect.bottom += 25.0f;
                            sticker.bottomRightIconRect.offsetTo(sticker.outlineRect.right - 25.0f, sticker.outlineRect.bottom - 25.0f);
                            sticker.topRightIconRect.offsetTo(sticker.outlineRect.right - 25.0f, sticker.outlineRect.top - 25.0f);
                            sticker.topLeftIconRect.offsetTo(sticker.outlineRect.left - 25.0f, sticker.outlineRect.top - 25.0f);
                            sticker.bottomLeftIconRect.offsetTo(sticker.outlineRect.left - 25.0f, sticker.outlineRect.bottom - 25.0f);
                            // The touch areas are reset to unrotated corners here before the
                            // rotation step below.
                            sticker.bottomRightTouchArea.offsetTo(sticker.outlineRect.right - 25.0f, sticker.outlineRect.bottom - 25.0f);
                            sticker.topRightTouchArea.offsetTo(sticker.outlineRect.right - 25.0f, sticker.outlineRect.top - 25.0f);
                            sticker.topLeftTouchArea.offsetTo(sticker.outlineRect.left - 25.0f, sticker.outlineRect.top - 25.0f);
                            sticker.bottomLeftTouchArea.offsetTo(sticker.outlineRect.left - 25.0f, sticker.outlineRect.bottom - 25.0f);
                            // Float rounding can push the cosine just past plus or minus 1, where
                            // acos gives NaN. Such a step skips rotation, but the scale above is
                            // already applied.
                            double cos = (double) (((oldX * newX) + (oldY * newY)) / (oldLength * newLength));
                            if (!(cos > 1.0d) && !(cos < -1.0d)) {
                                int sign;
                                // The sign of the 2D cross product gives the direction. With y
                                // growing downward, a positive value is a clockwise turn on
                                // screen, matching positive postRotate degrees.
                                if ((oldX * newY) - (newX * oldY) > 0.0f) {
                                    sign = 1;
                                } else {
                                    sign = -1;
                                }
                                // acos gives 0 to 180 degrees, so the sign supplies the direction;
                                // for example cos 0.707 with a negative cross product gives -45.
                                float degrees = (float) sign * (float) Math.toDegrees(Math.acos(cos));
                                // rotation keeps the running total. The calls below receive that
                                // total, not this step's angle, because the areas were just reset
                                // to unrotated corners.
                                sticker.rotation += degrees;
                                sticker.matrix.postRotate(degrees, sticker.bounds.centerX(), sticker.bounds.centerY());
                                RectGeometry.rotateCenterAbout(sticker.bottomRightTouchArea, sticker.bounds.centerX(), sticker.bounds.centerY(), sticker.rotation);
                                RectGeometry.rotateCenterAbout(sticker.topLeftTouchArea, sticker.bounds.centerX(), sticker.bounds.centerY(), sticker.rotation);
                                RectGeometry.rotateCenterAbout(sticker.bottomLeftTouchArea, sticker.bounds.centerX(), sticker.bounds.centerY(), sticker.rotation);
                                RectGeometry.rotateCenterAbout(sticker.topRightTouchArea, sticker.bounds.centerX(), sticker.bounds.centerY(), sticker.rotation);
                            }
                        }
                        // Runs even when the 15% floor refused the step, so the view redraws on
                        // every move that has a selection.
                        invalidate();
                    }
                } else {
                    // In move mode the matrix, bounds, frame, icons and touch areas all shift by
                    // the same delta so they stay aligned.
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    TextSticker sticker = this.selectedSticker;
                    if (sticker != null) {
                        sticker.matrix.postTranslate(dx, dy);
                        sticker.bounds.offset(dx, dy);
                        sticker.outlineRect.offset(dx, dy);
                        sticker.topLeftIconRect.offset(dx, dy);
                        sticker.bottomRightIconRect.offset(dx, dy);
                        sticker.topRightIconRect.offset(dx, dy);
                        sticker.bottomLeftIconRect.offset(dx, dy);
                        sticker.bottomRightTouchArea.offset(dx, dy);
                        sticker.topLeftTouchArea.offset(dx, dy);
                        sticker.topRightTouchArea.offset(dx, dy);
                        sticker.bottomLeftTouchArea.offset(dx, dy);
                        invalidate();
                    }
                }
                // Advanced on every handled move, so dx/dy are per-event deltas, not distances
                // from the down point.
                this.lastX = x;
                this.lastY = y;
                return true;
            }
            // Up or cancel ends any gesture and reports the event as not handled.
            this.touchMode = 0;
            return false;
        }
        // -1 means no removal is pending.
        int removeKey = -1;
        try {
            // Every sticker is tested, so where several overlap, the last match in map order
            // decides the selection and mode. Handles are tested before the body.
            Iterator<Integer> it = this.stickers.keySet().iterator();
            while (it.hasNext()) {
                Integer next = it.next();
                TextSticker sticker = this.stickers.get(next);
                // Top-left is the delete handle; continue skips this sticker's other tests, so a
                // delete touch never selects it.
                if (sticker.topLeftTouchArea.contains(x, y)) {
                    // The last remaining sticker is never marked for removal.
                    if (this.stickers.size() <= 1) {
                        this.editListener.getClass();
                    } else {
                        removeKey = next.intValue();
                        // A later sticker matched in this same scan overwrites touchMode, and the
                        // removal below then does not run because it requires mode 2.
                        this.touchMode = 2;
                    }
                    continue;
                }
                // Bottom-right starts scale/rotate; lastX/lastY are recorded so the first move's
                // delta is measured from this point.
                if (sticker.bottomRightTouchArea.contains(x, y)) {
                    onTouchEvent = true;
                    // The previous selection is cleared and reported before the new one is set,
                    // even when both are the same sticker.
                    TextSticker previous = this.selectedSticker;
                    if (previous != null) {
                        previous.isSelected = false;
                        previous.isEditing = false;
                        EditListener listener = this.editListener;
                        if (listener != null) {
                            ((StickerEditCallback) listener).onStickerStateChanged(previous);
                        }
                    }
                    this.selectedSticker = sticker;
                    sticker.isSelected = true;
                    sticker.isEditing = false;
                    EditListener listener = this.editListener;
                    if (listener != null) {
                        ((StickerEditCallback) listener).onStickerStateChanged(sticker);
                    }
                    this.touchMode = 3;
                    this.lastX = x;
                    this.lastY = y;
                } else if (sticker.topRightTouchArea.contains(x, y)) {
                    this.editListener.getClass();
                    onTouchEvent = true;
                    TextSticker previous = this.selectedSticker;
                    if (previous != null) {
                        previous.isSelected = false;
                        previous.isEditing = false;
                        EditListener listener = this.editListener;
                        if (listener != null) {
                            ((StickerEditCallback) listener).onStickerStateChanged(previous);
                        }
                    }
                    this.selectedSticker = sticker;
                    sticker.isSelected = true;
                    sticker.isEditing = false;
                    EditListener listener = this.editListener;
                    if (listener != null) {
                        ((StickerEditCallback) listener).onStickerStateChanged(sticker);
                    }
                    this.touchMode = 4;
                    this.lastX = x;
                    this.lastY = y;
                } else if (sticker.bottomLeftTouchArea.contains(x, y)) {
                    // Bottom-left opens the activity's text editor for this sticker without
                    // selecting it or setting onTouchEvent, so when nothing else set onTouchEvent
                    // the deselect step below still runs.
                    EditListener listener = this.editListener;
                    StickerEditCallback callback = (StickerEditCallback) listener;
                    callback.activity.editStickerContent(sticker.content);
                    this.touchMode = 0;
                } else if (sticker.bounds.contains(x, y)) {
                    onTouchEvent = true;
                    TextSticker previous = this.selectedSticker;
                    if (previous != null) {
                        previous.isSelected = false;
                        previous.isEditing = false;
                        EditListener listener = this.editListener;
                        if (listener != null) {
                            ((StickerEditCallback) listener).onStickerStateChanged(previous);
                        }
                    }
                    this.selectedSticker = sticker;
                    sticker.isSelected = true;
                    sticker.isEditing = false;
                    EditListener listener = this.editListener;
                    if (listener != null) {
                        ((StickerEditCallback) listener).onStickerStateChanged(sticker);
                    }
                    this.touchMode = 1;
                    this.lastX = x;
                    this.lastY = y;
                }
            }
            // A down that hit no handle or body clears the selection. Mode 2 is excluded, so a
            // pending removal does not also deselect.
            if (!onTouchEvent && this.selectedSticker != null && this.touchMode == 0) {
                TextSticker previous = this.selectedSticker;
                previous.isSelected = false;
                previous.isEditing = false;
                EditListener listener = this.editListener;
                if (listener != null) {
                    ((StickerEditCallback) listener).onStickerStateChanged(previous);
                }
                this.selectedSticker = null;
                invalidate();
            }
            // remove the sticker whose delete handle was touched
            if (removeKey > 0 && this.touchMode == 2) {
                // The int key is boxed to an Integer, so this removes by key.
                this.stickers.remove(removeKey);
                this.touchMode = 0;
                invalidate();
            }
            return onTouchEvent;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(">>>>>>>>>>> : eerrror : " + e.getMessage());
            return onTouchEvent;
        }
    }

    /**
     * onTouchEvent never calls this method; it casts the listener to StickerEditCallback and calls
     * onStickerStateChanged instead, so a listener must be that class to receive updates.
     */
    public interface EditListener {
        void onTextStickerSelected(TextSticker sticker);
    }

    /**
     * Calls each sticker's draw on a new Canvas that has no bitmap, then schedules a redraw of the
     * view.
     */
    public final void clearStickerBitmaps() {
        for (Integer next : this.stickers.keySet()) {
            this.stickers.get(next).draw(new Canvas());
        }
        invalidate();
    }

    /**
     * Returns the live map, so changes made through it appear only on the next invalidate.
     */
    public LinkedHashMap<Integer, TextSticker> getBank() {
        return this.stickers;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Map order is draw order, so later-added stickers paint on top.
        for (Integer next : this.stickers.keySet()) {
            this.stickers.get(next).draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * The LinkedHashMap keeps insertion order for both drawing and hit testing.
     */
    public final LinkedHashMap<Integer, TextSticker> stickers;
    /**
     * Every use casts it to StickerEditCallback; the selection reports skip it when null.
     */
    public EditListener editListener;
    /**
     * The one sticker the move handler edits; null means moves change nothing.
     */
    public TextSticker selectedSticker;
    /**
     * Pointer position at the last down hit or handled move, and so the origin of the next move's
     * delta.
     */
    public float lastX;
    public float lastY;
    // 0 = none, 1 = move, 2 = remove, 3 = scale/rotate, 4 = top-right handle
    public int touchMode;
    public int activeIndex;
}
