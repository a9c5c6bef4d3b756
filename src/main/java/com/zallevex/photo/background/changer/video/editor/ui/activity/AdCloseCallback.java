package com.zallevex.photo.background.changer.video.editor.ui.activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdCloseCallback extends FullScreenContentCallback {
    public final FirstActivity.InterstitialRequest.InterstitialLoadCallback owner;
    @Override
    public final void onAdDismissedFullScreenContent() {

        // Drops the activity's interstitial reference on dismissal, so that ad object is not
        // used again.
        owner.firstActivity.mInterstitialAd = null;
    }

    public AdCloseCallback(FirstActivity.InterstitialRequest.InterstitialLoadCallback Owner) {
        owner = Owner;
    }
}
