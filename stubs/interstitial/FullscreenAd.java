package interstitial;

import androidx.fragment.app.s_2;

/**
 * Stand-in for the ads SDK's InterstitialAd under the name the splash loader uses; its load is
 * InterstitialAd.load.
 */
public abstract class FullscreenAd extends InterstitialAd {
    public abstract void setContentCallback(s_2 callback);
}
