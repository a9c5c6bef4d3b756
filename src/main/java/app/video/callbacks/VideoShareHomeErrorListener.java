/*
 * Player error listener for the share home screen that shows a short toast and stops progress
 * updates. It returns true on every path, which marks the error as handled, so MediaPlayer does
 * not go on to call OnCompletionListener.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareHomeActivity;

public final class VideoShareHomeErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoShareHomeActivity activity;

    public VideoShareHomeErrorListener(VideoShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity.selfActivity, "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        try {
            activity.handler.removeCallbacks(activity.progressUpdater);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
