/*
 * Parcelable wrapper that carries the crop screen's result back to the caller inside an Intent
 * extra.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Holds the result CropImageActivity answers under CROP_IMAGE_EXTRA_RESULT. */
public final class CropImage {

    /** The crop screen's answer; being a CropResults.CropResultImpl too, both callers' casts hold. */
    public static class ActivityResult extends CropResults.CropResultImpl {

        /**
         * Lets Intent extras rebuild an ActivityResult; all reading is left to the CropResultImpl
         * Parcel constructor through the one below.
         */
        public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };

        /**
         * Takes either a Uri or an error, as deliverCropResult passes them.
         */
        public ActivityResult(Uri uri, Exception error, int sampleSize) {
            super(uri, error, sampleSize);
        }

        public ActivityResult(Parcel in) {
            super(in);
        }
    }
}
