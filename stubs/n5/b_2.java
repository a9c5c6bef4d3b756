package n5;

import d5.j_2;

/**
 * Stand-in for the ads SDK's interstitial load callback: a() failed, b() loaded.
 */
public abstract class b_2 {
    public void a(j_2 error) {
    }

    public void b(Object ad) {
    }
}
