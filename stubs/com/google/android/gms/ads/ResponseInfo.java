package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo. No ad server answers here, so none is
 * ever made and a load error's is null.
 */
public final class ResponseInfo {
    private ResponseInfo() {
    }
}
