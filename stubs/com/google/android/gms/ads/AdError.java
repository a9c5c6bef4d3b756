package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError: why an ad request failed.
 */
public class AdError {
    /**
     * This class carries only a message; the SDK's AdError also has a code and a domain.
     */
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
