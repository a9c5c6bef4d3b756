/*
 * Click listener that locks the crop view to a 16:8 ratio, which reduces to 2:1 with the width
 * twice the height, and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class LandscapeRatioListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public LandscapeRatioListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(16, 8);
        VideoCropActivity.refreshCrop(activity);
    }
}
