/*
 * Builder holds the settings and build hands them to the constructor. The first call to apply
 * decodes the LUT through table(), which fills size and table under the object's lock. Each later
 * call reuses that grid and builds a new ARGB_8888 bitmap from the source's pixels.
 */
package lut;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lutcore.CoordinateMapping;
import lutcore.LutLayout;

/**
 * Stands in for the LUT library's resource filter: reads the LUT image lutResource in the layout
 * lutMode and axis order colorAxes, and maps each pixel's colour through it, interpolating
 * between the eight grid points around it (so an identity LUT gives the same pixels back).
 * Alpha is kept.
 */
public class ResourceLutFilter extends LutFilter {
    public final Resources resources;
    public final int lutResource;
    public final CoordinateMapping.Axes colorAxes;
    public final LutLayout.Mode lutMode;
    int size;
    /**
     * The LUT's colour for red r, green g, blue b (grid steps) at (b * size + g) * size + r.
     */
    int[] table;

    ResourceLutFilter(Builder builder) {
        resources = builder.resources;
        lutResource = builder.lutResource;
        colorAxes = builder.colorAxes;
        lutMode = builder.lutMode;
    }

    /**
     * Reads the LUT image once, unscaled whatever the screen density.
     */
    synchronized int[] table() {
        if (table == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Bitmap lut = BitmapFactory.decodeResource(resources, lutResource, options);
            int width = lut.getWidth(), height = lut.getHeight();
            int[] pixels = new int[width * height];
            lut.getPixels(pixels, 0, width, 0, 0, width, height);
            LutLayout layout = new LutLayout(lutMode, width, height);
            int[] axisOf = CoordinateMapping.axisOf(colorAxes, layout, pixels);
            int n = layout.size;
            int[] grid = new int[n * n * n];
            int[] point = new int[3];
            for (int b = 0; b < n; b++) {
                for (int g = 0; g < n; g++) {
                    for (int r = 0; r < n; r++) {
                        point[axisOf[0]] = r;
                        point[axisOf[1]] = g;
                        point[axisOf[2]] = b;
                        grid[(b * n + g) * n + r] = pixels[layout.pixel(point[0], point[1], point[2])];
                    }
                }
            }
            size = n;
            table = grid;
        }
        return table;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int[] grid = table();
        int n = size, last = n - 1;
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] low = new int[3];
        float[] frac = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            for (int c = 0; c < 3; c++) {
                float f = CoordinateMapping.channel(color, c) * last / 255f;
                low[c] = Math.min((int) f, last - 1);
                frac[c] = f - low[c];
            }
            float red = 0, green = 0, blue = 0;
            for (int corner = 0; corner < 8; corner++) {
                int dr = corner & 1, dg = (corner >> 1) & 1, db = corner >> 2;
                float weight = (dr == 1 ? frac[0] : 1 - frac[0]) * (dg == 1 ? frac[1] : 1 - frac[1]) * (db == 1 ? frac[2] : 1 - frac[2]);
                int node = grid[((low[2] + db) * n + low[1] + dg) * n + low[0] + dr];
                red += weight * ((node >> 16) & 255);
                green += weight * ((node >> 8) & 255);
                blue += weight * (node & 255);
            }
            pixels[i] = (color & 0xFF000000) | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static class Builder {
        public Resources resources;
        public int lutResource;
        public CoordinateMapping.Axes colorAxes = CoordinateMapping.Axes.RGB_TO_XYZ;
        public LutLayout.Mode lutMode = LutLayout.Mode.SQUARE;

        public ResourceLutFilter build() {
            return new ResourceLutFilter(this);
        }
    }
}
