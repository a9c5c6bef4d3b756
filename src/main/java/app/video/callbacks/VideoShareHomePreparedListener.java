/*
 * Prepared listener for the share home screen that readies the player UI once the media's length
 * is known. It seeks the video view to 200 ms, shows the play icon, and zeroes the seek bar and
 * the elapsed-time label. It stores the duration in counter, uses it as the seek bar maximum, and
 * writes the formatted duration to the right-hand label.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareHomeActivity;

public final class VideoShareHomePreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoShareHomeActivity activity;

    public VideoShareHomePreparedListener(VideoShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.seekTo(200);
        activity.previewButton.setVisibility(View.VISIBLE);
        activity.previewButton.setImageResource(R.drawable.play2);
        activity.seekBar.setProgress(0);
        activity.seekLeftText.setText("00:00");
        activity.counter = mp.getDuration();
        activity.seekBar.setMax(activity.counter);
        try {
            // If formatting throws, only the right-hand label is left unchanged; the seek bar
            // maximum is already set.
            activity.seekRightText.setText("" + VideoShareHomeActivity.formatTime(activity.counter));
        } catch (Exception e) {
            // noop
        }
    }
}
