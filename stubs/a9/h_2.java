// Stand-in for ML Kit's shared context (MlKitContext). The segmenter stand-in needs nothing from
// it, so it is one shared instance.
package a9;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 c() {
        return INSTANCE;
    }
}
