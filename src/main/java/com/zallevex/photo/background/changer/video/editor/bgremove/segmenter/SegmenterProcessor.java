/*
 * Creates an ML Kit selfie segmenter for still images when constructed. BackgroundRemoveActivity
 * builds a new instance on each resume and stops it on pause and destroy.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.zallevex.photo.background.changer.video.editor.R;

/**
 * Builds the segmenter from the selfie segmenter options. The raw-size mask is enabled only when
 * the raw-size-mask preference is on.
 */
public final class SegmenterProcessor extends ImageProcessorBase<SegmentationMask> {
    public final SegmenterImpl segmenter;
    private static final String TAG = "SegmenterProcessor";

    public SegmenterProcessor(Context context) {
        super(context);

        SelfieSegmenterOptions.Builder options_builder = new SelfieSegmenterOptions.Builder();
        // Single-image mode treats each bitmap on its own instead of as a frame of a stream.
        options_builder.setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference reads as false, so the mask matches the input image size unless the
        // setting is turned on; otherwise SegmentationMaskGraphic rescales it.
        boolean isRawSizeMaskEnable =
                preferences.getBoolean(
                        context.getString(R.string.pref_key_segmentation_raw_size_mask), false);
        if (isRawSizeMaskEnable) {
            options_builder.enableRawSizeMask();
        }

        SelfieSegmenterOptions options = options_builder.build();

        // Uses the process-wide MlKitContext instance.
        segmenter = new SegmenterImpl(MlKitContext.getInstance(), options);
        Log.d(TAG, "SegmenterProcessor created with option: " + options);

    }
}
