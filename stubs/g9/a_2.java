// Stand-in for ML Kit's SegmentationMask: a holds one float per pixel, row by row, the confidence
// that the pixel is foreground (0..1); b is the width, c the height.
package g9;

import java.nio.ByteBuffer;

public class a_2 {
    public final ByteBuffer a;
    public final int b;
    public final int c;

    public a_2(ByteBuffer buffer, int width, int height) {
        a = buffer;
        b = width;
        c = height;
    }
}
