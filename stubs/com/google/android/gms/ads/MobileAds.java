package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import completion.AdCompletionCallback;

/**
 * Stand-in for the ads SDK's MobileAds. There is no ad service here, so initialising only
 * reports completion on the main thread, as the SDK does once it is ready.
 */
public class MobileAds {
    public static void initialize(Context context, AdCompletionCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onComplete);
    }

    // initialize under its other name
    public static void a(Context context, AdCompletionCallback callback) {
        initialize(context, callback);
    }
}
