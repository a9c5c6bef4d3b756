// Stand-in for ML Kit's selfie segmenter. No model can be had, so each pixel's foreground
// confidence comes from the image itself: its colour distance from the background colour, taken
// as the median colour of the image's border.
package com.google.mlkit.vision.segmentation.internal;

import android.graphics.Bitmap;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SegmenterImpl {
    /** Side of the mask when the options ask for the raw size. */
    public static final int RAW_SIZE = 256;
    /** Colour distances at or below NEAR are background (0), at or above FAR foreground (1). */
    public static final float NEAR = 40f, FAR = 100f;

    public final MlKitContext context;
    public final SelfieSegmenterOptions options;

    public SegmenterImpl(MlKitContext context, SelfieSegmenterOptions options) {
        this.context = context;
        this.options = options;
    }

    /** The mask of the image: as large as the image, or RAW_SIZE square for a raw-size mask. */
    public SegmentationMask process(Bitmap image) {
        // Confidence is a linear ramp on colour distance from the border's median, not a model's
        // output as in ML Kit: a distance of 70 gives (70 - 40) / (100 - 40) = 0.5, 30 gives 0,
        // and 120 is clamped to 1.
        Bitmap source = options.rawSizeMask ? Bitmap.createScaledBitmap(image, RAW_SIZE, RAW_SIZE, true) : image;
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        int border = borderColour(pixels, width, height);
        ByteBuffer mask = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            float dr = ((pixel >> 16) & 0xff) - ((border >> 16) & 0xff);
            float dg = ((pixel >> 8) & 0xff) - ((border >> 8) & 0xff);
            float db = (pixel & 0xff) - (border & 0xff);
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            mask.putFloat(Math.max(0f, Math.min(1f, (distance - NEAR) / (FAR - NEAR))));
        }
        mask.rewind();
        return new SegmentationMask(mask, width, height);
    }

    /** Median of each channel over the pixels of the four edges. */
    private static int borderColour(int[] pixels, int width, int height) {
        int count = 2 * width + 2 * height;
        int[][] channels = new int[3][count];
        int n = 0;
        for (int x = 0; x < width; x++, n += 2) {
            split(channels, n, pixels[x]);
            split(channels, n + 1, pixels[(height - 1) * width + x]);
        }
        for (int y = 0; y < height; y++, n += 2) {
            split(channels, n, pixels[y * width]);
            split(channels, n + 1, pixels[y * width + width - 1]);
        }
        int colour = 0xff000000;
        for (int c = 0; c < 3; c++) {
            Arrays.sort(channels[c]);
            colour |= channels[c][count / 2] << (16 - 8 * c);
        }
        return colour;
    }

    private static void split(int[][] channels, int index, int pixel) {
        channels[0][index] = (pixel >> 16) & 0xff;
        channels[1][index] = (pixel >> 8) & 0xff;
        channels[2][index] = pixel & 0xff;
    }
}
