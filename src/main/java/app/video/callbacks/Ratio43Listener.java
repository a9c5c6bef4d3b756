/*
 * Click listener that locks the crop view to a 4:3 ratio, so the crop rectangle keeps that shape,
 * and then refreshes the crop screen.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class Ratio43Listener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public Ratio43Listener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropView.setFixedAspectRatio(true);
        activity.cropView.setAspectRatio(4, 3);
        VideoCropActivity.refreshCrop(activity);
    }
}
