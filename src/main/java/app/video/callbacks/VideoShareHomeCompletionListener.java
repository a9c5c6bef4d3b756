/*
 * Playback-completion listener for the share home screen that returns the player UI to its start
 * state. It restores the thumbnail drawable as the video view's background, shows the play icon
 * and zeroes the seek bar and the elapsed-time label. It stops progress updates by removing
 * progressUpdater from the handler.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareHomeActivity;

public final class VideoShareHomeCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoShareHomeActivity activity;

    public VideoShareHomeCompletionListener(VideoShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.setBackground(activity.thumbnailDrawable);
        activity.previewButton.setVisibility(View.VISIBLE);
        activity.previewButton.setImageResource(R.drawable.play2);
        activity.seekBar.setProgress(0);
        activity.seekLeftText.setText("00:00");
        activity.handler.removeCallbacks(activity.progressUpdater);
    }
}
