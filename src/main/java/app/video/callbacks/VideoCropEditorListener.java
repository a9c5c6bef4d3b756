/*
 * Receives the ffmpeg crop job's callbacks and hands each one to the UI thread. The failure and
 * progress handlers post tasks whose run is empty, so neither changes the screen. On success it
 * re-enables the buttons, shows the ratio and control rows, hides the progress view and allows
 * touches again. It then returns the output path to the caller as RESULT_OK and finishes.
 */
package app.video.callbacks;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

public final class VideoCropEditorListener implements OnEditorListener {
    public final VideoCropActivity activity;

    public VideoCropEditorListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new CropFailureTask());
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new CropProgressTask(progress));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.saveButton.setEnabled(true);
                activity.backButton.setEnabled(true);
                activity.resetButton.setEnabled(true);
                activity.ratioLayout.setVisibility(View.VISIBLE);
                activity.controlsLayout.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.INVISIBLE);
                // re-enable touches on the window
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Intent intent = new Intent();
                intent.putExtra("CROP_VIDEO_PATH", activity.outputPath);
                // The caller gets the cropped file under CROP_VIDEO_PATH.
                activity.setResult(Activity.RESULT_OK, intent);
                // setResult has to be called before finish for the result to reach the caller.
                activity.finish();
            }
        });
    }
}
