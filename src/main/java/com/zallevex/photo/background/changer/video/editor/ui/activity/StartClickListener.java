/*
 * Starts the permission check that guards the gallery picker when the start button is clicked. API
 * 33 and later ask for the media permissions, older versions for the storage pair, each with its
 * own Picker listener.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.os.Build;
import android.view.View;

import com.karumi.dexter.Dexter;

  public final class StartClickListener implements View.OnClickListener {

  /**
   * Host activity; the Picker listeners launch the chooser from it so that its onActivityResult
   * gets request code 1.
   */
  public final FirstActivity activity;

  @Override
  public void onClick(View v) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      Dexter.withActivity(activity).withPermissions(
              "android.permission.READ_MEDIA_IMAGES",
              "android.permission.READ_MEDIA_VIDEO").withListener(new PickerPermissionListener(this)).onSameThread().check();
    } else {
      Dexter.withActivity(activity).withPermissions(
              "android.permission.WRITE_EXTERNAL_STORAGE",
              "android.permission.READ_EXTERNAL_STORAGE").withListener(new PickerPermissionListenerLegacy(this)).onSameThread().check();
    }
  }

  public StartClickListener(FirstActivity activity) {
      this.activity = activity;
  }

}
