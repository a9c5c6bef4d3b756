/*
 * Click listener for the crop screen's back control that calls onBackPressed, so it behaves the
 * same as the system back action.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class VideoCropBackListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public VideoCropBackListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
