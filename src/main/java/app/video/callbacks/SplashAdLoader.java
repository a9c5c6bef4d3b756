/*
 * Loads the splash screen's interstitial ad when run, using the ad unit id from string resources
 * and the given AdRequest. The nested callback stores the loaded ad on SplashActivity, or sets it
 * to null when loading fails. For a loaded ad it also attaches InterstitialCloseListener, which
 * starts FirstActivity and finishes the splash screen once the ad is dismissed.
 */
package app.video.callbacks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.SplashActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SplashAdLoader implements Runnable {
    public final SplashActivity activity;
    public final AdRequest request;

    public SplashAdLoader(SplashActivity activity, AdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        String intrestial = activity.getResources().getString(R.string.Intrestial);
        InterstitialAd.load(activity, intrestial, request, new SplashAdCallback());
    }

    // Stores the loaded ad on the splash screen and opens the next screen once it closes
    public final class SplashAdCallback extends InterstitialAdLoadCallback {
        /**
         * Exposes the outer loader so the dismissal callback can reach the splash activity through
         * it.
         */
        public final SplashAdLoader loader = SplashAdLoader.this;

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Clearing the field means a failed load leaves no ad on the activity, even if one was
            // stored earlier.
            activity.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            activity.interstitialAd = interstitialAd;
            interstitialAd.setFullScreenContentCallback(new InterstitialCloseListener(this));
        }
    }
}
