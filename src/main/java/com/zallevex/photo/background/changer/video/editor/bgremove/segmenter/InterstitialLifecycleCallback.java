/*
 * Clears the activity's interstitial reference once the ad is dismissed, so the activity loads a
 * fresh one on its next resume.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialLifecycleCallback extends FullScreenContentCallback {

    public final BackgroundRemoveActivity adOwner;

    public InterstitialLifecycleCallback(BackgroundRemoveActivity adOwner) {
        this.adOwner = adOwner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        adOwner.interstitialAd = null;
    }
}
