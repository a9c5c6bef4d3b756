// Stand-in for Play services' dynamite module loader: no Play services here, so no module is installed and each answers version 0.
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    public static int d(Context context, String moduleId, boolean remote) {
        return 0;
    }
}
