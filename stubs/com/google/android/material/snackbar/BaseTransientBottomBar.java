// Stand-in for Material's BaseTransientBottomBar: only its callback type, which Snackbar calls when
// a bar has been shown and when it has been dismissed.
package com.google.android.material.snackbar;

public class BaseTransientBottomBar {
    public abstract static class BaseCallback<B> {
        /** Dismiss events: the action was tapped, the duration ended (4 is a newer bar taking over). */
        public static final int DISMISS_EVENT_ACTION = 1;
        /**
         * Swipe (0), manual (3) and consecutive (4) dismiss events are not defined here, though
         * Material has them.
         */
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        public void onShown(B bar) {
        }

        public void onDismissed(B bar, int event) {
        }
    }
}
