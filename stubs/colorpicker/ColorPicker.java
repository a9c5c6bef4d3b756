package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * Stands in for the colour picker library: a dialog of colour swatches. A tap on a swatch reports
 * its colour through onColorChanged and closes the dialog; Cancel, back or a tap outside call
 * onCancel.
 */
public class ColorPicker {
    public static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800};

    public final Context context;
    public final ColorChangeListener listener;

    public ColorPicker(Context context, ColorChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.setTitle("Pick a colour");
        dialog.setOnCancelListener(d -> listener.onCancel());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // 48 dp swatches with 4 dp margins: the four columns fit a phone's width.
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(48 * density), margin = Math.round(4 * density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                listener.onColorChanged(color);
                dialog.dismiss();
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        layout.addView(grid);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dialog.cancel());
        layout.addView(cancel);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    public interface ColorChangeListener {
        void onColorChanged(int color);

        void onCancel();
    }
}
