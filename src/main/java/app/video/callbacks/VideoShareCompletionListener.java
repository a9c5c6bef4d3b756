/*
 * Playback-completion listener for the share screen that returns the player UI to its start state.
 * It puts the saved bitmap back as the video view's background, shows the play icon and zeroes the
 * seek bar and the elapsed-time label. It stops the periodic progress updates by removing
 * progressUpdater from the handler.
 */
package app.video.callbacks;

import android.media.MediaPlayer;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareActivity;

public final class VideoShareCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoShareActivity activity;

    public VideoShareCompletionListener(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.mvvScreen.setBackground(activity.bmp);
        activity.mswipMenu.setVisibility(View.VISIBLE);
        activity.mswipMenu.setImageResource(R.drawable.play2);
        activity.mseekVideo.setProgress(0);
        activity.mtvSeekLeft.setText("00:00");
        activity.handler.removeCallbacks(activity.progressUpdater);
    }
}
