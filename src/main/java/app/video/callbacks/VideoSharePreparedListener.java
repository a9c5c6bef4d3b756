/*
 * Prepared listener for the share screen that readies the player UI once the media's length is
 * known. It seeks the video view to 200 ms, shows the play icon, and zeroes the seek bar and the
 * elapsed-time label. It stores the duration on the activity, uses it as the seek bar maximum, and
 * writes the formatted duration to the right-hand label.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareActivity;

public final class VideoSharePreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoShareActivity activity;

    public VideoSharePreparedListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mvvScreen.seekTo(200);
        activity.mswipMenu.setVisibility(View.VISIBLE);
        activity.mswipMenu.setImageResource(R.drawable.play2);
        activity.mseekVideo.setProgress(0);
        activity.mtvSeekLeft.setText("00:00");
        activity.duration = mp.getDuration();
        activity.mseekVideo.setMax(activity.duration);
        try {
            // If formatting throws, only the right-hand label is left unchanged; the seek bar
            // maximum is already set.
            activity.mtvSeekRight.setText("" + VideoShareActivity.formatDuration(activity.duration));
        } catch (Exception e) {
            // noop
        }
    }
}
