/*
 * Turns on looping once the media is prepared, so playback restarts from the beginning instead of
 * stopping at the end.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public LoopingPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
