package f5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ads SDK's AppOpenAd. There is no ad service: every load answers "no fill"
 * through the callback, on the main thread like a network answer, so no instance is ever made.
 */
public abstract class a_2 {
    // set the full-screen content callback
    public abstract void c(FullScreenContentCallback callback);

    // show
    public abstract void d(Activity activity);

    // load
    public static void b(Context context, String adUnitId, AdRequest request, a_3 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads", null, null)));
    }

    // Load callback: a() failed, b() loaded
    public abstract static class a_3 {
        public void a(LoadAdError error) {
        }

        public void b(Object ad) {
        }
    }
}
