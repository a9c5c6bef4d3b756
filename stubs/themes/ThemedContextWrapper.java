package themes;

import android.content.Context;

import k.c_2;

/**
 * Stand-in for AppCompat's ContextThemeWrapper under its other name.
 */
public class ThemedContextWrapper extends c_2 {
    public ThemedContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
