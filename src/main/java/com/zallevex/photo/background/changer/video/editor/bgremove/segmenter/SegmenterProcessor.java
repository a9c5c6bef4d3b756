package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import a9.h_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.mlkit.vision.segmentation.internal.SegmenterImpl;
import com.zallevex.photo.background.changer.video.editor.R;

/**
 * Builds the segmenter from the i9 options. Field b is set only when the raw-size-mask preference
 * is on.
 */
public final class SegmenterProcessor extends ImageProcessorBase<g9.a_2> {
    public final SegmenterImpl segmenter;
    private static final String TAG = "SegmenterProcessor";

    public SegmenterProcessor(Context context) {
        super(context);

        i9.a_2.a_3 options_builder = new i9.a_2.a_3();
        options_builder.a = 2;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isRawSizeMaskEnable =
                preferences.getBoolean(
                        context.getString(R.string.pref_key_segmentation_raw_size_mask), false);
        // The preference is read once per construction, and it defaults to false when unset. A
        // change takes effect when onResume builds the next processor.
        if (isRawSizeMaskEnable) {
            options_builder.b = true;
        }

        i9.a_2 options = new i9.a_2(options_builder);

        segmenter = new SegmenterImpl(h_2.c(), options);
        Log.d(TAG, "SegmenterProcessor created with option: " + options);

    }
}
