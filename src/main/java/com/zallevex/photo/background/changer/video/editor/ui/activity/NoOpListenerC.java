package com.zallevex.photo.background.changer.video.editor.ui.activity;

import listeners.DialogPositiveListener;

/**
 * Positive-dialog listener whose onPositive has no effect.
 */
public final class NoOpListenerC implements DialogPositiveListener {
    public NoOpListenerC() {
    }

    @Override
    public final void onPositive() {
    }
}
