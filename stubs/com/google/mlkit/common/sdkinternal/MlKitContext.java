// Stand-in for ML Kit's shared context (MlKitContext). The segmenter stand-in needs nothing from
// it, so it is one shared instance.
package com.google.mlkit.common.sdkinternal;

public class MlKitContext {
    private static final MlKitContext INSTANCE = new MlKitContext();

    public static MlKitContext getInstance() {
        return INSTANCE;
    }
}
