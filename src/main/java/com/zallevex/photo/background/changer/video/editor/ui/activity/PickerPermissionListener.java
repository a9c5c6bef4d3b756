/*
 * Acts on the API 33 and later media permission check started by the start button. When every
 * permission is granted it opens a chooser over the gallery image picker with request code 1,
 * which FirstActivity turns into a crop. A permanent denial sends the activity to the app settings
 * through ExternalStorageResolver, and a rationale request hands the token to the same resolver.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import permissions.ExternalStorageResolver;

import java.util.List;

  public final class PickerPermissionListener implements MultiplePermissionsListener {

  public final StartClickListener startClickListener;

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
    ExternalStorageResolver.showRationale(this.startClickListener.activity, permissionToken);
  }


  public PickerPermissionListener(StartClickListener startClickListener) {
    this.startClickListener = startClickListener;
  }
  @Override
  public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
    if (multiplePermissionsReport.areAllPermissionsGranted()) {
      ComponentActivity activity = this.startClickListener.activity;
      activity.startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_PICK,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), 1);
    }
    // A separate check, not an else: when some permissions are denied but none permanently,
    // neither branch runs.
    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
      ExternalStorageResolver.openAppSettings(this.startClickListener.activity);
    }
  }
}
