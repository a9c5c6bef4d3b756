package completion;

/**
 * Stand-in for the ads SDK's initialisation listener: told once MobileAds is initialised.
 */
public interface AdCompletionCallback {
    void onComplete();
}
