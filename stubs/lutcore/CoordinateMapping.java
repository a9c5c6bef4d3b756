package lutcore;

/**
 * Stands in for the LUT library's axis orders: which LUT coordinate (x, y or z) each colour
 * channel (red, green, blue) runs along.
 */
public final class CoordinateMapping {
    public enum Axes {
        RGB_TO_XYZ(0, 1, 2), RGB_TO_YZX(1, 2, 0), GUESS_AXES;

        /**
         * axisOf[channel] is the coordinate (0 x, 1 y, 2 z) of red, green and blue.
         */
        final int[] axisOf;

        Axes(int... axisOf) {
            this.axisOf = axisOf;
        }
    }

    /**
     * The axis of each channel; for GUESS_AXES read from the image: the channel that rises most
     * from point (0,0,0) to (n-1,0,0) runs along x, of the others the one that rises most to
     * (0,n-1,0) along y, the last along z.
     */
    public static int[] axisOf(Axes axes, LutLayout layout, int[] pixels) {
        if (axes != Axes.GUESS_AXES) {
            return axes.axisOf;
        }
        int last = layout.size - 1;
        int origin = pixels[layout.pixel(0, 0, 0)];
        int[] axisOf = {2, 2, 2};
        boolean[] taken = new boolean[3];
        for (int axis = 0; axis < 2; axis++) {
            int end = pixels[axis == 0 ? layout.pixel(last, 0, 0) : layout.pixel(0, last, 0)];
            int best = -1;
            for (int channel = 0; channel < 3; channel++) {
                if (!taken[channel] && (best < 0 || channel(end, channel) - channel(origin, channel) > channel(end, best) - channel(origin, best))) {
                    best = channel;
                }
            }
            axisOf[best] = axis;
            taken[best] = true;
        }
        return axisOf;
    }

    /**
     * Red (0), green (1) or blue (2) of an ARGB colour.
     */
    public static int channel(int color, int channel) {
        return (color >> (16 - 8 * channel)) & 255;
    }
}
