package com.zallevex.photo.background.changer.video.editor.ui.activity;

import androidx.fragment.app.s_2;

public final class InterstitialCloseCallback extends s_2 {
    public final MainVideoEditActivity.InterstitialRequest.InterstitialLoadCallback owner;
    @Override
    public final void j() {

        // Drops the outer activity's interstitial reference when j() is called, so that ad object
        // is not used again.
        owner.activity.interstitialAd = null;
    }

    @Override
    public final void k() {

    }

    @Override
    public final void m() {

    }

    public InterstitialCloseCallback(MainVideoEditActivity.InterstitialRequest.InterstitialLoadCallback Owner) {
        owner = Owner;
    }
}
