/*
 * Colour picker listener that stores the picked colour as the text's shadow colour and redraws the
 * preview's shadow with the activity's current radius and offsets.
 */
package app.video.callbacks;

import android.graphics.Color;

import colorpicker.ColorPicker;

import com.zallevex.photo.background.changer.video.editor.ui.activity.EditText_Activity;

public final class ShadowColorListener implements ColorPicker.ColorChangeListener {
    public final EditText_Activity activity;

    public ShadowColorListener(EditText_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // noop
    }

    @Override
    public void onColorChanged(int color) {
        // %08x writes all 32 bits as eight hex digits with alpha first, so 0x80FF0000 becomes
        // #80ff0000 and parses back to the same ARGB int.
        activity.shadowColor = Color.parseColor(String.format("#%08x", color));
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowDx, activity.shadowDy, activity.shadowColor);
    }
}
