package com.zallevex.photo.background.changer.video.editor.ui.activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialCloseCallback extends FullScreenContentCallback {
    public final MainVideoEditActivity.InterstitialRequest.InterstitialLoadCallback owner;
    @Override
    public final void onAdDismissedFullScreenContent() {

        // Drops the outer activity's interstitial reference on dismissal, so that ad object
        // is not used again.
        owner.activity.interstitialAd = null;
    }

    public InterstitialCloseCallback(MainVideoEditActivity.InterstitialRequest.InterstitialLoadCallback Owner) {
        owner = Owner;
    }
}
