// Stand-in for ML Kit's selfie segmenter options: a the detector mode (1 stream, 2 single image),
// b whether the mask keeps the model's raw size instead of the image's.
package i9;

public class a_2 {
    public final int a;
    public final boolean b;

    public a_2(a_3 builder) {
        a = builder.a;
        b = builder.b;
    }

    @Override
    public String toString() {
        return "mode=" + a + " rawSizeMask=" + b;
    }

    public static class a_3 {
        public int a;
        public boolean b;
    }
}
