package com.google.android.gms.ads;

import adload.AdLoadRequest;

/**
 * Stand-in for the ads SDK's AdRequest; it is the AdLoadRequest the splash loader passes on.
 */
public class AdRequest extends AdLoadRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
