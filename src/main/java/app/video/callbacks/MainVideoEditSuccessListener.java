/*
 * Editor callback for the main video export that moves all its UI work onto the main thread with
 * runOnUiThread, whichever thread calls it. On failure it dismisses the progress dialog and
 * restores touch. On success it dismisses the dialog, opens the share screen with the output path,
 * shows the interstitial if one is present, and finishes this activity. Progress updates are
 * ignored.
 */
package app.video.callbacks;

import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.view.WindowManager;

import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareHomeActivity;

public final class MainVideoEditSuccessListener implements OnEditorListener {
    public final MainVideoEditActivity activity;
    public final String path;

    public MainVideoEditSuccessListener(MainVideoEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.processDialog.dismiss();
                // Clearing it lets the user touch the screen again after a failed edit.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public void onProgress(float progress) {
        // noop
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.processDialog.dismiss();
                Intent videoShareIntent = new Intent(activity.getApplicationContext(), VideoShareHomeActivity.class);
                // The share screen reads the exported file path from the link_photo_es extra.
                videoShareIntent.putExtra("link_photo_es", path);
                activity.startActivity(videoShareIntent);
                // A null interstitialAd means there is no ad to show; the share screen has already
                // been started either way.
                if (activity.interstitialAd != null) {
                    activity.interstitialAd.show(activity);
                }
                // Finishing after startActivity removes the edit screen from the back stack, so
                // pressing back on the share screen does not return here.
                activity.finish();
            }
        });
    }
}
