package callbacks;

import ads.AdCompletionCallback;

/**
 * Ad completion callback whose onComplete has no effect.
 */
public final class MobileAdsInitListener implements AdCompletionCallback {

    public MobileAdsInitListener() {
    }

    @Override
    public final void onComplete() {
    }
}
