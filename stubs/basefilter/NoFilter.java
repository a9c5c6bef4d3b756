package basefilter;

import android.graphics.Bitmap;

import lut.LutFilter;

/**
 * Stands in for the LUT library's empty filter: gives the bitmap back unchanged.
 */
public class NoFilter extends LutFilter {
    @Override
    public Bitmap apply(Bitmap source) {
        return source;
    }
}
