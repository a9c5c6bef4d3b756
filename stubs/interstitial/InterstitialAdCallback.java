package interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ads SDK's interstitial load callback. Callers override one pair or the other:
 * onLoaded / onFailed hand on to onAdLoaded / onAdFailedToLoad.
 */
public abstract class InterstitialAdCallback {
    public void onLoaded(FullscreenAd ad) {
        onAdLoaded(ad);
    }

    public void onFailed(LoadAdError error) {
        onAdFailedToLoad(error);
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
