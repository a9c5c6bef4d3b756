/*
 * Builds a Material snackbar by hand instead of through the Snackbar factory, then hands it to the
 * shared SnackbarManager. show finds a host with findSuitableParent, inflates the content layout
 * chosen from the theme's snackbar style attributes, and writes the message, duration, optional
 * action and callback straight into the Snackbar's fields. It then takes the manager's lock and
 * either reschedules the timeout of the snackbar that is already current, or stores it as the next
 * record and tries to show it. The code depends on reading and writing those internal fields of
 * Snackbar and SnackbarManager directly.
 */
package com.karumi.dexter.listener;

import snackbar.SnackbarActionListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;
import com.karumi.dexter.R;

import java.util.ArrayList;

public class SnackbarUtils {
    /**
     * Any view inside the target window can be passed as view; an IllegalArgumentException is
     * thrown when no host is found. The action is set up only when actionText and listener are
     * both non-null. callback may be null.
     */
    public static void show(View view, String message, int duration, String actionText, View.OnClickListener listener, com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(Snackbar.SNACKBAR_STYLE_ATTRS);
        // Indexes 0 and 1 follow the order of SNACKBAR_STYLE_ATTRS, and -1 marks an attribute the
        // theme does not define.
        int snackbarLayoutResId = a.getResourceId(0, -1);
        int messageId = a.getResourceId(1, -1);
        a.recycle();
        // Both attributes must be defined: a theme that sets only one yields -1 for the other, so
        // the design layout is used.
        boolean hasSpecialSnackbarLayout = snackbarLayoutResId != -1 && messageId != -1;
        int layoutIdToLoad;
        if (hasSpecialSnackbarLayout) {
            layoutIdToLoad = R.layout.mtrl_layout_snackbar_include;
        } else {
            layoutIdToLoad = R.layout.design_layout_snackbar_include;
        }
        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        final SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(layoutIdToLoad, parent, false);
        // The same inflated layout is passed both as the content view and as its content-view
        // callback.
        final Snackbar snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout)snackbar.view.getChildAt(0)).getMessageView().setText(message);
        final int duration2 = duration;
        snackbar.duration = duration2;
        // When either value is null, the button is left as the inflated layout defines it and
        // hasAction is not touched.
        if (!(actionText == null || listener == null)) {
            Button actionButton = ((SnackbarContentLayout)snackbar.view.getChildAt(0)).getActionView();
            // Empty text hides the button, clears its listener and sets hasAction to false.
            if (TextUtils.isEmpty(actionText)) {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
                snackbar.hasAction = false;
            } else {
                snackbar.hasAction = true;
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                // Clicks go through SnackbarActionListener, which is given both the snackbar and
                // the caller's listener.
                actionButton.setOnClickListener(new SnackbarActionListener(snackbar, listener));
            }
        }
        if (callback != null) {
            // The callback list is created lazily the first time a callback is added.
            if (snackbar.callbacks == null) {
                snackbar.callbacks = new ArrayList<>();
            }
            snackbar.callbacks.add(callback);
        }
        // Hand the snackbar to the manager so it is queued and shown
        SnackbarManager manager = SnackbarManager.getInstance();
        int shownDuration = snackbar.getDuration();
        SnackbarManager.Callback managerCallback = snackbar.managerCallback;
        // Every read and write of the manager's current and next records below happens under
        // manager.lock.
        synchronized (manager.lock) {
            // If this snackbar is already current, only its duration changes: pending handler
            // messages for the record are removed and a new timeout is scheduled from the new
            // value.
            if (manager.isCurrentSnackbarLocked(managerCallback)) {
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                current.duration = shownDuration;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeoutLocked(manager.currentSnackbar);
            } else {
                SnackbarManager.SnackbarRecord next = manager.nextSnackbar;
                // There is only one next slot, so a different snackbar waiting there is
                // overwritten by the new record.
                if (next != null && managerCallback != null && next.callback.get() == managerCallback) {
                    manager.nextSnackbar.duration = shownDuration;
                } else {
                    manager.nextSnackbar = new SnackbarManager.SnackbarRecord(shownDuration, managerCallback);
                }
                SnackbarManager.SnackbarRecord current = manager.currentSnackbar;
                // If there is a current record and cancelSnackbarLocked with code 4 returns true,
                // the next record stays queued; otherwise it is promoted and shown at once.
                if (current == null || !manager.cancelSnackbarLocked(current, 4)) {
                    manager.currentSnackbar = null;
                    SnackbarManager.SnackbarRecord upcoming = manager.nextSnackbar;
                    if (upcoming != null) {
                        manager.currentSnackbar = upcoming;
                        manager.nextSnackbar = null;
                        SnackbarManager.Callback upcomingCallback = upcoming.callback.get();
                        // callback.get() can return null, in which case the promoted record is
                        // dropped and nothing is shown.
                        if (upcomingCallback != null) {
                            upcomingCallback.show();
                        } else {
                            manager.currentSnackbar = null;
                        }
                    }
                }
            }
        }
    }

    // Walks up the hierarchy: a CoordinatorLayout or the content frame wins, otherwise the last FrameLayout seen
    private static ViewGroup findSuitableParent(View v) {
        int decorId = 16908290;
        ViewGroup fallback = null;
        // Climbs through getParent until a parent is not a View. Each FrameLayout without decorId
        // replaces fallback, so the outermost one wins. Example: view in FrameLayout A in
        // FrameLayout B under a non-View root returns B. A null view returns null, and show then
        // throws.
        do {
            if (v instanceof CoordinatorLayout) {
                return (ViewGroup) v;
            }
            if (v instanceof FrameLayout) {
                if (v.getId() == decorId) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent instanceof View) {
                    v = (View) parent;
                } else {
                    v = null;
                }
            }
        } while (v != null);

        return fallback;
    }

}
