/*
 * Closes the dialog on NO and leaves the file and the activity untouched.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
