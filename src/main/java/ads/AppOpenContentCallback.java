package ads;

import androidx.fragment.app.s_2;

import com.zallevex.photo.background.changer.video.editor.AppManager;

/**
 * AppManager's content callback for its app-open ad. Once the ad is dismissed the held ad is
 * dropped and isShowingAd cleared, and the next ad is loaded.
 */
public class AppOpenContentCallback extends s_2 {
    public final AppManager manager;

    public AppOpenContentCallback(AppManager manager) {
        this.manager = manager;
    }

    @Override
    public void j() {
        manager.appOpenAd = null;
        AppManager.isShowingAd = false;
        manager.loadAd();
    }
}
