package lut;

import android.graphics.Bitmap;

/**
 * Stands in for the LUT library's filter type: maps a bitmap's colours to a new bitmap.
 */
public abstract class LutFilter {
    public abstract Bitmap apply(Bitmap source);
}
