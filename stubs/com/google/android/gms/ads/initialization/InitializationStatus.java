package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus; there are no mediation adapters
 * here, so it carries nothing.
 */
public interface InitializationStatus {
}
