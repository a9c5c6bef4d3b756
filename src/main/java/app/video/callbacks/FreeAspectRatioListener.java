/*
 * Click listener that unlocks the crop view's aspect ratio, so the crop rectangle can take any
 * shape, and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class FreeAspectRatioListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public FreeAspectRatioListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(false);
        VideoCropActivity.refreshCrop(activity);
    }
}
