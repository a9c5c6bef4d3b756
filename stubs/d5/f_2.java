package d5;

import android.content.Context;

/**
 * Stand-in for the ads SDK's AdSize.
 */
public class f_2 {
    public final int width;

    public f_2(int width) {
        this.width = width;
    }

    // The anchored adaptive banner size for a width in dp
    public static f_2 a(Context context, int width) {
        return new f_2(width);
    }
}
