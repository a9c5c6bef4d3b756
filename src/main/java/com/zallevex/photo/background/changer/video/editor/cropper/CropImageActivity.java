/*
 * Runs one crop from a bundle in the launching Intent. onCreate copies the window options into
 * CropImageView, decodes the source image through the ContentResolver and hands it over, then
 * wires the two buttons. A failure to open or decode ends the screen at once through
 * deliverCropResult with the IOException. cropImage starts an ImageCropTask on the view with the
 * window's corner points in bitmap pixels, and deliverCropResult is the single place that sets a
 * result with data and finishes.
 */
package com.zallevex.photo.background.changer.video.editor.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen. Shows the image at CROP_IMAGE_EXTRA_SOURCE in a CropImageView set up from
 * CROP_IMAGE_EXTRA_OPTIONS; Crop runs ImageCropTask, which writes the region as a PNG in the cache
 * dir, and the screen answers RESULT_OK with a CropImage.ActivityResult holding its file: Uri under
 * CROP_IMAGE_EXTRA_RESULT. Cancel and back answer RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements CropImageView.CropCompleteListener {

    public CropImageView cropImageView;
    public Uri sourceUri;
    public CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        // The caller must put this bundle with both keys; without the bundle or the options, the
        // lines below throw before anything is shown.
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.cropCompleteListener = this;
        cropImageView.guidelines = options.guidelines;
        // These setters each call resetWindow, which returns at once while no bitmap is set; the
        // window is laid out with these values once setImageBitmap runs.
        cropImageView.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        cropImageView.setFixedAspectRatio(options.fixAspectRatio);
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(sourceUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null rather than throwing on unreadable data, so that case
            // becomes an IOException and shares the failure path.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + sourceUri);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            deliverCropResult(null, e, 1);
        } finally {
            CropUtils.closeQuietly(in);
        }
        findViewById(R.id.crop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        findViewById(R.id.crop_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** Crops the source at the window's points off the main thread; a second press waits. */
    public void cropImage() {
        if (cropImageView.cropTask != null) {
            return;
        }
        Bitmap bitmap = cropImageView.bitmap;
        // The name is fixed, so each crop overwrites the previous file in the cache dir.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped_image.png"));
        // PNG is lossless, so the quality of 100 does not change the output.
        cropImageView.cropTask = new ImageCropTask(cropImageView, sourceUri, cropImageView.getCropPoints(), bitmap.getWidth(), bitmap.getHeight(), cropImageView.getRotatedDegrees(), options.fixAspectRatio, options.aspectRatioX, options.aspectRatioY, 0, 0, false, false, CropImageView.CropOptions.NONE, outputUri, Bitmap.CompressFormat.PNG, 100);
        // cropTask is assigned first because the progress bar shows only while it is non-null.
        cropImageView.updateProgressBarVisibility();
        cropImageView.cropTask.execute();
    }

    /** Answers the caller: RESULT_OK with the cropped image's Uri, RESULT_FIRST_USER on an error. */
    public void deliverCropResult(Uri uri, Exception error, int sampleSize) {
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(uri, error, sampleSize));
        setResult(error == null ? RESULT_OK : RESULT_FIRST_USER, data);
        finish();
    }
}
