package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ads SDK's InterstitialAd. There is no ad service: every load answers "no fill"
 * through the callback, on the main thread like a network answer.
 */
public abstract class InterstitialAd extends com.google.android.gms.ads.interstitial.InterstitialAd {
    public abstract void setCallback(FullScreenContentCallback callback);

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads", null, null)));
    }
}
