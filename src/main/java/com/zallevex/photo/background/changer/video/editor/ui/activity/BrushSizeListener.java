/*
 * Copies a seek bar's progress into the static EraserActivity.brushSize each time it changes,
 * except a progress of exactly 100, which leaves the earlier value in place.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.widget.SeekBar;

public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

    public BrushSizeListener() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress != 100) {
            EraserActivity.brushSize = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
