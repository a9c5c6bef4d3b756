package com.zallevex.photo.background.changer.video.editor.ui.activity;

import listeners.DialogPositiveListener;

/**
 * Positive-dialog listener whose onPositive has no effect.
 */
public final class NoOpListenerB implements DialogPositiveListener {
    public NoOpListenerB() {
    }

    @Override
    public final void onPositive() {
    }
}
