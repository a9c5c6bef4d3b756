package app.video.callbacks;

import android.content.Intent;

import androidx.fragment.app.s_2;

import com.zallevex.photo.background.changer.video.editor.ui.activity.FirstActivity;

/**
 * Content callback for the splash interstitial; j() moves on to FirstActivity, and k() and m() do
 * nothing.
 */
public final class InterstitialCloseListener extends s_2 {
    public final SplashAdLoader.SplashAdCallback callback;

    public InterstitialCloseListener(SplashAdLoader.SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void j() {
        Intent intent = new Intent(callback.loader.activity, FirstActivity.class);
        callback.loader.activity.startActivity(intent);
        // Finishing the splash keeps it out of the back stack.
        callback.loader.activity.finish();
    }

    @Override
    public void k() {
        // noop
    }

    @Override
    public void m() {
        // noop
    }
}
