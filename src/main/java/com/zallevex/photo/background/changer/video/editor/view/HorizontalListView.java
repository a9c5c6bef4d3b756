/*
 * Lays out every adapter item at once in one horizontal row and scrolls that row with scrollTo. A
 * data change or a new adapter sets dataChanged and requests layout. onLayout then rebuilds all
 * child views, places them left to right, and re-clamps the scroll. Gestures drive the scroll, and
 * a tap is matched to a child by its x position. Views are never recycled, so each rebuild asks
 * the adapter for a new view for every item.
 */
package com.zallevex.photo.background.changer.video.editor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: the adapter's item views stand left to right at their own width and the row
 * scrolls sideways under the finger. A tap on an item reaches the OnItemClickListener with the
 * item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** Set when the adapter or its data change: the next layout asks the adapter for new views. */
    public boolean dataChanged;
    public final GestureDetector gestures;
    /**
     * onInvalidated is treated like onChanged, so both lead to a full rebuild on the next layout.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed so the detector keeps receiving the gesture
                // and reports scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                // dx is the finger's travel since the last event, positive when it moves left, so
                // the content follows the finger. scrollTo clamps the result.
                scrollTo(getScrollX() + (int) dx, 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children stand at their list positions, so the child under the tap is the item.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Children are added in adapter order, so child index i is also the item
                        // position and its id.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // The observer leaves the old adapter first, so that adapter's later changes no longer
            // rebuild this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        dataChanged = true;
        // The scroll returns to the start for the new data; the clamp keeps it at 0 until children
        // exist.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Keeps the scroll between the first item's left edge and the last item's right edge. */
    @Override
    public void scrollTo(int x, int y) {
        // The content ends at the last child's right edge. For content 900 px wide in a 400 px
        // view, scroll stays within 0–500; when the content is narrower than the view, the limit
        // is 0.
        int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        super.scrollTo(Math.max(0, Math.min(x, end - getWidth())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            // The in-layout remove and add calls do not request another layout while this layout
            // is running.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so the adapter creates a fresh view for every item on
                // each rebuild.
                View child = adapter.getView(i, null, this);
                addViewInLayout(child, i, child.getLayoutParams(), true);
            }
        }
        // Each item gets the row's height and its own width (or its content's width).
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // MATCH_PARENT and WRAP_CONTENT are negative, so both fall to UNSPECIFIED and the item
            // takes its content's width. Only a fixed width in pixels is kept exactly.
            int width = child.getLayoutParams().width;
            child.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // Re-clamping here keeps the scroll valid after the widths change, for example when items
        // are removed and the row gets shorter.
        scrollTo(getScrollX(), 0);
    }
}
