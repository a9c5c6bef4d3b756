/*
 * A listener for dialogs that need a positive-button handler when pressing it should only close
 * the dialog.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import listeners.DialogPositiveListener;

/**
 * Positive-dialog listener whose onPositive has no effect.
 */
public final class NoOpDialogListener implements DialogPositiveListener {
    public NoOpDialogListener() {
    }

    @Override
    public final void onPositive() {
    }
}
