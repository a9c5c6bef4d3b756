/*
 * Keeps stickers in a map keyed by an increasing counter, allows at most one to be selected and
 * reports each selection change to editListener. On ACTION_DOWN, onTouchEvent picks a gesture by
 * testing every sticker's handle areas and bounds. The ACTION_MOVE events that follow apply
 * per-event deltas to the selected sticker until UP or CANCEL resets touchMode. setEditListener
 * must be called before addSticker or any touch, because select calls the listener without a null
 * check.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

import stickers.ImageSticker;

/**
 * Draws image stickers (the cut-out) in insertion order and turns touches into selection,
 * dragging, handle scale/rotate, removal and edit requests, as TextStickerView does for text
 * stickers; touchMode holds the gesture chosen on the last down event.
 */
public class StickerView extends View {

    public interface EditListener {
        /**
         * Called both when a sticker loses selection and when one gains it; isSelected tells
         * which.
         */
        void onImageStickerSelected(ImageSticker sticker);

        /**
         * Fired on a bottom-left handle tap, after that sticker has been selected.
         */
        void onEditRequested();
    }

    /**
     * The LinkedHashMap keeps insertion order for both drawing and hit testing.
     */
    public final LinkedHashMap<Integer, ImageSticker> stickers = new LinkedHashMap<>();
    public EditListener editListener;
    /**
     * The only sticker whose isSelected is true, or null.
     */
    public ImageSticker selectedSticker;
    /**
     * Pointer position of the previous event, so each move applies only the change since then.
     */
    public float lastX;
    public float lastY;
    // 0 = none, 1 = move, 2 = remove, 3 = scale/rotate, 4 = top-right handle
    public int touchMode;
    // The key of the last sticker added.
    public int activeIndex;

    public StickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Adds the bitmap centred, at most half the view's width, and selects it.
     */
    public void addSticker(Bitmap bitmap) {
        ImageSticker sticker = new ImageSticker(getContext());
        sticker.bitmap = bitmap;
        // Width is capped at half the view's width and height keeps the bitmap's aspect ratio;
        // e.g. a 1000x500 bitmap in an 800x1200 view gives width 400, height 200, left 200, top
        // 500.
        int width = Math.min(bitmap.getWidth(), getWidth() >> 1);
        int height = width * bitmap.getHeight() / bitmap.getWidth();
        int left = (getWidth() >> 1) - (width >> 1);
        int top = (getHeight() >> 1) - (height >> 1);
        sticker.bounds.set(left, top, left + width, top + height);
        sticker.initialWidth = width;
        sticker.fitBitmap();
        select(sticker);
        // The pre-increment makes keys start at 1, which onTouchEvent relies on when it uses -1
        // for no removal.
        stickers.put(++activeIndex, sticker);
    }

    /**
     * The panel takes the video's size after a sticker may be placed: stickers keep their place
     * about its centre.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each sticker shifts by half the size change on each axis, keeping its offset from the
        // centre; e.g. a width change from 800 to 1000 moves every sticker 100 px right.
        super.onSizeChanged(w, h, oldw, oldh);
        for (ImageSticker sticker : stickers.values()) {
            sticker.move((w - oldw) / 2f, (h - oldh) / 2f);
        }
    }

    /**
     * A new cut-out takes the place of the last sticker added.
     */
    public void replaceBitmap(Bitmap bitmap) {
        // Only the sticker under the latest key changes, whichever sticker is selected.
        stickers.get(activeIndex).bitmap = bitmap;
        refresh();
    }

    /**
     * Redraws after a bitmap, alpha or selection changed; a new bitmap of another size fills the
     * same place.
     */
    public void refresh() {
        for (ImageSticker sticker : stickers.values()) {
            // fitBitmap runs on every sticker, not only the changed one.
            sticker.fitBitmap();
        }
        invalidate();
    }

    /**
     * The previous selection is cleared and reported before the sticker is selected and
     * reported; null only clears.
     */
    public void select(ImageSticker sticker) {
        // The old sticker is reported with isSelected already false.
        if (selectedSticker != null) {
            selectedSticker.isSelected = false;
            editListener.onImageStickerSelected(selectedSticker);
        }
        selectedSticker = sticker;
        if (sticker != null) {
            sticker.isSelected = true;
            editListener.onImageStickerSelected(sticker);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The superclass result is returned for actions the switch does not handle, and it seeds
        // handled for a down.
        boolean handled = super.onTouchEvent(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down leaves the switch and goes on to the hit test below.
                break;
            case MotionEvent.ACTION_MOVE:
                // dx/dy are per-event deltas; modes 0, 2 and 4 consume the move and change nothing.
                if (selectedSticker != null && touchMode == 1) {
                    selectedSticker.move(x - lastX, y - lastY);
                } else if (selectedSticker != null && touchMode == 3) {
                    selectedSticker.dragHandle(x - lastX, y - lastY);
                }
                // The position is updated even when nothing moved, so later deltas start from the
                // latest point.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returns false; the gesture ends and no sticker changes.
                touchMode = 0;
                return false;
            default:
                return handled;
        }
        // Every sticker is tested, handles before the body; where several overlap the last match
        // in map order decides.
        int removeKey = -1;
        // removeKey stays -1, never a real key, unless a remove handle is hit.
        for (Integer key : stickers.keySet()) {
            ImageSticker sticker = stickers.get(key);
            if (sticker.topLeftTouchArea.contains(x, y)) {
                // The last remaining sticker is never removed.
                if (stickers.size() > 1) {
                    removeKey = key;
                    // Mode 2 only marks the removal; a later match in this loop overwrites
                    // touchMode and so cancels it.
                    touchMode = 2;
                }
            } else if (sticker.bottomRightTouchArea.contains(x, y) || sticker.topRightTouchArea.contains(x, y)) {
                handled = true;
                select(sticker);
                // The bottom-right handle scales and rotates on move; the top-right one sets mode
                // 4, which moves ignore.
                touchMode = sticker.bottomRightTouchArea.contains(x, y) ? 3 : 4;
                lastX = x;
                lastY = y;
            } else if (sticker.bottomLeftTouchArea.contains(x, y)) {
                // The sticker whose handle was touched is selected and stays so, for the edit's
                // result to replace its bitmap.
                handled = true;
                select(sticker);
                editListener.onEditRequested();
                // With mode 0, the moves that follow change nothing.
                touchMode = 0;
            } else if (sticker.bounds.contains(x, y)) {
                handled = true;
                select(sticker);
                // Mode 1 drags; lastX and lastY start the deltas from this down point.
                touchMode = 1;
                lastX = x;
                lastY = y;
            }
        }
        // A down that hit nothing clears the selection; a pending removal does not.
        if (!handled && selectedSticker != null && touchMode == 0) {
            // A removal tap leaves touchMode at 2, so it keeps the selection.
            select(null);
        }
        // The sticker is removed after the loop, because removing from the map while iterating its
        // key set would throw ConcurrentModificationException.
        if (removeKey > 0 && touchMode == 2) {
            stickers.remove(removeKey);
            touchMode = 0;
            invalidate();
        }
        // On a down, returning false tells Android to send no more events of that gesture to this
        // view.
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Map order is draw order, so later stickers paint on top.
        for (ImageSticker sticker : stickers.values()) {
            sticker.draw(canvas);
        }
    }
}
