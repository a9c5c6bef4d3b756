/*
 * Satisfies the Mobile Ads initialization callback with an empty body, so the reported status of
 * each adapter is ignored.
 */
package callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completion callback for callers that need no follow-up work.
 */
public final class MobileAdsInitListener implements OnInitializationCompleteListener {

    public MobileAdsInitListener() {
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
