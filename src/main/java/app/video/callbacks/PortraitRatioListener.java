/*
 * Click listener that locks the crop view to an 8:16 ratio, which reduces to 1:2 with the height
 * twice the width, and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class PortraitRatioListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public PortraitRatioListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(8, 16);
        VideoCropActivity.refreshCrop(activity);
    }
}
