package com.zallevex.photo.background.changer.video.editor.ui.activity;

import listeners.DialogPositiveListener;

/**
 * Positive-dialog listener whose onPositive has no effect.
 */
public final class NoOpListenerA implements DialogPositiveListener {
    public NoOpListenerA() {
    }

    @Override
    public final void onPositive() {
    }
}
