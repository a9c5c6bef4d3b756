package androidx.fragment.app;

/**
 * Stand-in for the ads SDK's FullScreenContentCallback: j() the ad was dismissed, k() and m() its
 * other events. No ad is ever shown here, so none is called.
 */
public abstract class s_2 {
    public void j() {
    }

    public void k() {
    }

    public void m() {
    }
}
