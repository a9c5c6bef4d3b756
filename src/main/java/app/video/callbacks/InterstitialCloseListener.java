package app.video.callbacks;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.zallevex.photo.background.changer.video.editor.ui.activity.FirstActivity;

/**
 * Content callback for the splash interstitial; once the ad is dismissed it moves on to
 * FirstActivity.
 */
public final class InterstitialCloseListener extends FullScreenContentCallback {
    public final SplashAdLoader.SplashAdCallback callback;

    public InterstitialCloseListener(SplashAdLoader.SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(callback.loader.activity, FirstActivity.class);
        callback.loader.activity.startActivity(intent);
        // Finishing the splash keeps it out of the back stack.
        callback.loader.activity.finish();
    }
}
