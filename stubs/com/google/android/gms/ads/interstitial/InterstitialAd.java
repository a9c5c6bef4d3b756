package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for the ads SDK's InterstitialAd. Loads never fill, so no instance is ever made.
 */
public abstract class InterstitialAd {
    public abstract void show(Activity activity);
}
