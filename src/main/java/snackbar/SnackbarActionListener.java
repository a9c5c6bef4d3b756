/*
 * Wraps a listener for a Snackbar's action so that the caller's code runs first and the bar is
 * then dismissed through SnackbarManager, marked as dismissed by its action.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarManager;

/**
 * The snackbar's action button: runs the caller's listener, then dismisses the bar.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
        // managerCallback identifies this snackbar to the manager. If the listener throws, the
        // dismiss is never reached.
        SnackbarManager.getInstance().dismiss(snackbar.managerCallback, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
