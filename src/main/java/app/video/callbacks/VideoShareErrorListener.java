/*
 * Player error listener for the share screen that shows a short toast and stops progress updates.
 * It returns true on every path, which tells MediaPlayer the error was handled, so
 * OnCompletionListener is not called afterwards.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareActivity;

public final class VideoShareErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoShareActivity activity;

    public VideoShareErrorListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity.mactivity, "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        try {
            activity.handler.removeCallbacks(activity.progressUpdater);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
