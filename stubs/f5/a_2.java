package f5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.AdRequest;
import d5.j_2;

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
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new j_2("No fill")));
    }

    // Load callback: a() failed, b() loaded
    public abstract static class a_3 {
        public void a(j_2 error) {
        }

        public void b(Object ad) {
        }
    }
}
