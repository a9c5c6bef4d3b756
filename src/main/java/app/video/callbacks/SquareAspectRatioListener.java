/*
 * Click listener that locks the crop view to a 10:10 ratio, which reduces to 1:1, so the crop
 * rectangle stays square, and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class SquareAspectRatioListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public SquareAspectRatioListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(10, 10);
        VideoCropActivity.refreshCrop(activity);
    }
}
