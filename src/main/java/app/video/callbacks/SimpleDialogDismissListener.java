/*
 * Dialog button listener that dismisses whichever dialog delivered the click.
 */
package app.video.callbacks;

import android.content.DialogInterface;

public final class SimpleDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
