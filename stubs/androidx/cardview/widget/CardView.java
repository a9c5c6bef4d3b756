/*
 * Unlike AndroidX's CardView, this stub draws no rounded corners, elevation shadow or card
 * background.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's CardView: a plain container (children place themselves with layout_gravity).
 */
public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
