/*
 * Unlike AndroidX's CoordinatorLayout, this stub runs no layout_behavior or anchors.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's CoordinatorLayout: a plain container (children place themselves with layout_gravity).
 */
public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
