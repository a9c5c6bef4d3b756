/*
 * Colour picker listener that applies the picked colour to the preview text's foreground;
 * cancelling the picker changes nothing.
 */
package app.video.callbacks;

import android.graphics.Color;

import colorpicker.ColorPicker;

import com.zallevex.photo.background.changer.video.editor.ui.activity.EditText_Activity;

public final class TextColorListener implements ColorPicker.ColorChangeListener {
    public final EditText_Activity activity;

    public TextColorListener(EditText_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // noop
    }

    @Override
    public void onColorChanged(int color) {
        // %08x keeps the alpha byte, so 0xFF00FF00 becomes #ff00ff00 and parses back to the same
        // opaque green.
        activity.previewText.setTextColor(Color.parseColor(String.format("#%08x", color)));
    }
}
