package lutcore;

/**
 * Stands in for the LUT library's image layouts. A LUT of size n holds n*n*n colours, one per
 * grid point (x, y, z) with each coordinate from 0 to n-1, so n is the cube root of the pixel
 * count.
 */
public final class LutLayout {
    /**
     * SQUARE: each z is an n*n square with x to the right and y down, squares placed left to right
     * and row after row as the image width holds them (a 4 x 4 grid of 16 x 16 squares, or one
     * wide strip). HALD: the grid points in the order x + n*y + n*n*z, row after row.
     */
    public enum Mode {
        SQUARE, HALD
    }

    public final Mode mode;
    public final int size, width;

    public LutLayout(Mode mode, int width, int height) {
        this.mode = mode;
        this.size = (int) Math.round(Math.cbrt((double) width * height));
        this.width = width;
    }

    /**
     * Index in the image's pixel array of grid point (x, y, z).
     */
    public int pixel(int x, int y, int z) {
        if (mode == Mode.HALD) {
            return x + size * (y + size * z);
        }
        int perRow = width / size;
        return ((z / perRow) * size + y) * width + (z % perRow) * size + x;
    }
}
