package com.zallevex.photo.background.changer.video.editor.ui.activity;

import androidx.fragment.app.s_2;

public final class AdCloseCallback extends s_2 {
    public final FirstActivity.InterstitialRequest.InterstitialLoadCallback owner;
    @Override
    public final void j() {

        // Drops the activity's interstitial reference when j() is called, so that ad object is not
        // used again.
        owner.firstActivity.mInterstitialAd = null;
    }

    @Override
    public final void k() {

    }

    @Override
    public final void m() {

    }

    public AdCloseCallback(FirstActivity.InterstitialRequest.InterstitialLoadCallback Owner) {
        owner = Owner;
    }
}
