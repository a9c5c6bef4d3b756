/*
 * Click listener that only calls VideoCropActivity.refreshCrop, the same refresh the ratio
 * listeners run after changing the crop view.
 */
package app.video.callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class VideoCropRefreshListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public VideoCropRefreshListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoCropActivity.refreshCrop(activity);
    }
}
