// Stand-in for ML Kit's selfie segmenter options: the detector mode (STREAM_MODE or
// SINGLE_IMAGE_MODE) and whether the mask keeps the model's raw size instead of the image's.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    public final int detectorMode;
    public final boolean rawSizeMask;

    private SelfieSegmenterOptions(Builder builder) {
        detectorMode = builder.detectorMode;
        rawSizeMask = builder.rawSizeMask;
    }

    @Override
    public String toString() {
        return "mode=" + detectorMode + " rawSizeMask=" + rawSizeMask;
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean rawSizeMask;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public Builder enableRawSizeMask() {
            rawSizeMask = true;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(this);
        }
    }
}
