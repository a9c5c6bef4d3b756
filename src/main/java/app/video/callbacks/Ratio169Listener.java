/*
 * Click listener that locks the crop view to a 16:9 widescreen ratio, so the crop rectangle keeps
 * that shape, and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class Ratio169Listener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public Ratio169Listener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(16, 9);
        VideoCropActivity.refreshCrop(activity);
    }
}
