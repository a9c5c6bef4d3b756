package interstitial;

import adload.AdLoadError;
import ads.AdError;

/**
 * Stand-in for the ads SDK's interstitial load callback. Callers override one pair or the other:
 * onLoaded / onFailed hand on to onAdLoaded / onAdFailedToLoad.
 */
public abstract class InterstitialAdCallback {
    public void onLoaded(FullscreenAd ad) {
        onAdLoaded(ad);
    }

    public void onFailed(AdLoadError error) {
        onAdFailedToLoad(error);
    }

    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
