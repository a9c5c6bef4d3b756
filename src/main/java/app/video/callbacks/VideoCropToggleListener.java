/*
 * Click listener that passes the crop screen's play control to the activity's togglePlayback, so
 * the play and pause state stays in the activity.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class VideoCropToggleListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public VideoCropToggleListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
