/*
 * Carries the crop window's settings between activities as a Parcelable; the Parcel constructor
 * must read the same four ints in the order writeToParcel writes them.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/** What the crop screen's window looks like: its aspect ratio, whether that is fixed, guidelines. */
public class CropImageOptions implements Parcelable {

    public static final Parcelable.Creator<CropImageOptions> CREATOR = new Parcelable.Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };

    /**
     * The defaults give a 1:1 window that is not locked.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;

    public CropImageOptions() {
    }

    public CropImageOptions(Parcel in) {
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readInt() != 0;
        // Guidelines travel as an ordinal, so reordering that enum changes what stored parcels
        // mean.
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
    }

    /** Refuses a ratio the window cannot take. */
    public void validate() {
        // CropImageView divides by aspectRatioY and then by the ratio, so neither value may be
        // zero.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Aspect ratio values must be greater than 0");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(fixAspectRatio ? 1 : 0);
        dest.writeInt(guidelines.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
