package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import androidx.fragment.app.s_2;

public final class InterstitialLifecycleCallback extends s_2 {

    public final BackgroundRemoveActivity adOwner;

    public InterstitialLifecycleCallback(BackgroundRemoveActivity adOwner) {
        this.adOwner = adOwner;
    }

    /**
     * Clears the held interstitial so onResume loads a new one.
     */
    @Override
    public final void j() {
        adOwner.interstitialAd = null;
    }

    @Override
    public final void k() {
    }

    @Override
    public final void m() {
    }
}
