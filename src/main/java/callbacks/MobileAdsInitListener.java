package com.zallevex.photo.background.changer.video.editor.ui.activity;

import ads.AdCompletionCallback;

/**
 * Ad completion callback whose onComplete has no effect.
 */
public final class NoOpAdCallback implements AdCompletionCallback {

    public NoOpAdCallback() {
    }

    @Override
    public final void onComplete() {
    }
}
