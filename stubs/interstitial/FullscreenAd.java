package interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's InterstitialAd under the name the splash loader uses; its load is
 * InterstitialAd.load.
 */
public abstract class FullscreenAd extends InterstitialAd {
    public abstract void setContentCallback(FullScreenContentCallback callback);
}
