/*
 * Starts the permission check that guards the video list when the creation button is clicked. API
 * 33 and later ask for the media image and video permissions, older versions for the storage pair,
 * and the matching Video listener acts on the report.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;

  public final class CreationClickListener implements View.OnClickListener {

  /**
   * Host activity; the Video listeners read it to start the video list and to reach its loaded
   * interstitial.
   */
  public final FirstActivity activity;

  @Override
  public void onClick(View v) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      Dexter.withActivity(activity).withPermissions(
              "android.permission.READ_MEDIA_IMAGES",
              "android.permission.READ_MEDIA_VIDEO").withListener(new VideoPermissionListener(this)).onSameThread().check();
    } else {
      Dexter.withActivity(activity).withPermissions(
              "android.permission.WRITE_EXTERNAL_STORAGE",
              "android.permission.READ_EXTERNAL_STORAGE").withListener(new VideoPermissionListenerLegacy(this)).onSameThread().check();
    }
  }

  public CreationClickListener(FirstActivity activity) {
    this.activity = activity;
  }
}
