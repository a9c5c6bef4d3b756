/*
 * Dialog button listener that dismisses the AlertDialog passed to its constructor, not the
 * DialogInterface that onClick receives.
 */
package app.video.callbacks;

import android.app.AlertDialog;
import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public AlertDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
    }
}
