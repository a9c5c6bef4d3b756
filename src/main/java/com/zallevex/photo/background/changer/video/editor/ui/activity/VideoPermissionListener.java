/*
 * Acts on the API 33 and later media permission check from the creation button. With every
 * permission granted it starts VideoListActivity and then shows FirstActivity's interstitial if
 * one has loaded. A permanent denial sends the user to the app settings through
 * ExternalStorageResolver, and a rationale request passes the token there.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import permissions.ExternalStorageResolver;

import java.util.List;

  public final class VideoPermissionListener implements MultiplePermissionsListener {

  public final CreationClickListener creationClickListener;

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
    ExternalStorageResolver.showRationale(this.creationClickListener.activity, permissionToken);
  }

  public VideoPermissionListener(CreationClickListener creationClickListener) {
    this.creationClickListener = creationClickListener;
  }
  @Override
  public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport ) {
    if (multiplePermissionsReport.areAllPermissionsGranted()) {
      FirstActivity firstActivity = this.creationClickListener.activity;
      firstActivity.startActivity(new Intent(firstActivity.getApplicationContext(), VideoListActivity.class));
      // The ad is shown only after onResume's load has succeeded; otherwise the video list opens
      // on its own.
      if (firstActivity.mInterstitialAd != null) {
        firstActivity.mInterstitialAd.show(firstActivity);
      }
    }
    // Separate from the grant check, so a denial that isn't permanent neither opens the list nor
    // the settings.
    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
      ExternalStorageResolver.openAppSettings(this.creationClickListener.activity);
    }
  }
}
