// Stand-in for Material's Snackbar: a bar along the bottom of its parent. SnackbarManager decides
// when it shows and when it goes; both happen on the main thread, without animation.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.karumi.dexter.R;

import java.util.List;

public class Snackbar {
    /** Durations: until dismissed, 1.5 s, 2.75 s; a positive value is milliseconds. */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    /** Theme attributes: the bar's style and its message's style. */
    public static final int[] SNACKBAR_STYLE_ATTRS = {R.attr.snackbarStyle, R.attr.snackbarTextViewStyle};

    public final ViewGroup parent;
    /** The bar; its only child is the content. */
    public final FrameLayout view;
    public int duration;
    public boolean hasAction;
    public List<BaseTransientBottomBar.BaseCallback<Snackbar>> callbacks;
    /** How SnackbarManager tells this bar to show or go. */
    public final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            SnackbarManager.getInstance().handler.post(Snackbar.this::showView);
        }

        @Override
        public void dismiss(int event) {
            SnackbarManager.getInstance().handler.post(() -> hideView(event));
        }
    };

    /** contentLayout is the content again, as the library's animation callback; nothing animates here. */
    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentLayout) {
        this.parent = parent;
        view = new FrameLayout(context);
        view.addView(content);
        // The manager holds the bar weakly; once shown, its view keeps it.
        view.setTag(this);
    }

    public int getDuration() {
        return duration;
    }

    public void showView() {
        // The bar is added at the parent's bottom with no slide-in and no swipe to dismiss, both
        // of which Material provides.
        parent.addView(view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        SnackbarManager.getInstance().onShown(managerCallback);
        if (callbacks != null) {
            for (BaseTransientBottomBar.BaseCallback<Snackbar> callback : callbacks) {
                callback.onShown(this);
            }
        }
    }

    /** Takes the bar out of its parent; a bar already gone stays quiet. */
    public void hideView(int event) {
        if (view.getParent() == null) {
            return;
        }
        parent.removeView(view);
        SnackbarManager.getInstance().onDismissed(managerCallback);
        if (callbacks != null) {
            for (BaseTransientBottomBar.BaseCallback<Snackbar> callback : callbacks) {
                callback.onDismissed(this, event);
            }
        }
    }
}
