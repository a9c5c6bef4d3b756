// Stand-in for Material's SnackbarManager: one snackbar at a time. A newer one dismisses the shown
// one and waits in nextSnackbar until it is gone; a shown one goes when its duration ends.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {
    private static SnackbarManager instance;

    public final Object lock = new Object();
    /** Main-thread handler; a record's timeout is a message whose obj is the record. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((SnackbarRecord) message.obj);
        return true;
    });
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && currentSnackbar.callback.get() == callback;
    }

    /** Dismisses the record's bar when its duration has passed; an indefinite one stays. */
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        int ms = record.duration > 0 ? record.duration : record.duration == Snackbar.LENGTH_SHORT ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), ms);
    }

    /** Tells the record's bar to go; false when the bar no longer exists. */
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    private void timeout(SnackbarRecord record) {
        synchronized (lock) {
            if (record == currentSnackbar) {
                cancelSnackbarLocked(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }

    /** Dismisses the callback's bar if it is the shown one. */
    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            // Only the shown bar is handled here. Material also cancels a bar that is waiting as
            // the next one; here a queued bar stays in nextSnackbar and still shows later.
            if (isCurrentSnackbarLocked(callback)) {
                cancelSnackbarLocked(currentSnackbar, event);
            }
        }
    }

    /** A bar is in its parent: its duration starts. */
    public void onShown(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                scheduleTimeoutLocked(currentSnackbar);
            }
        }
    }

    /** A bar has gone: the queued one shows. */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (!isCurrentSnackbarLocked(callback)) {
                return;
            }
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            Callback next = currentSnackbar == null ? null : currentSnackbar.callback.get();
            if (next != null) {
                next.show();
            } else {
                currentSnackbar = null;
            }
        }
    }

    public static class SnackbarRecord {
        public int duration;
        public final WeakReference<Callback> callback;

        public SnackbarRecord(int duration, Callback callback) {
            this.duration = duration;
            this.callback = new WeakReference<>(callback);
        }
    }

    public interface Callback {
        void show();

        void dismiss(int event);
    }
}
