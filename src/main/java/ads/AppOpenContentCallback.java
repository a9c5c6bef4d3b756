/*
 * Resets AppManager's app-open state when the full-screen ad closes, then starts a replacement
 * load. The manager is fixed at construction, and its fields are written directly rather than
 * through methods.
 */
package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.zallevex.photo.background.changer.video.editor.AppManager;

/**
 * AppManager's content callback for its app-open ad. Once the ad is dismissed the held ad is
 * dropped and isShowingAd cleared, and the next ad is loaded.
 */
public class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppManager manager;

    public AppOpenContentCallback(AppManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppManager.isShowingAd = false;
        // The load starts only after both the held ad and the static showing flag have been
        // cleared.
        manager.loadAd();
    }
}
