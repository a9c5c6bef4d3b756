/*
 * Wraps a crop result so it can be carried as an Intent extra. The constructor that takes a Parcel
 * must read the fields in the same order writeToParcel writes them (uri, error, sampleSize), or
 * the values come back shifted.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Holds the Parcelable form of a crop result. */
public final class CropResults {

    /**
     * A crop result that travels in an Intent. CropImageActivity answers a CropImage.ActivityResult,
     * which extends this class, so callers may cast the extra to either.
     */
    public static class CropResultImpl extends CropImageView.CropResult implements Parcelable {

        public CropResultImpl(Uri uri, Exception error, int sampleSize) {
            super(uri, error, sampleSize);
        }

        /**
         * Reads the Uri with the Uri class loader. The error is read as a Serializable and cast
         * back to Exception, which works because every Throwable is Serializable; a null error
         * written out comes back as null.
         */
        public CropResultImpl(Parcel in) {
            super(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable(), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
            dest.writeInt(sampleSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
