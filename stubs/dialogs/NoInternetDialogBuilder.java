package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the gif dialog library's builder: a dialog with a picture (gifResource), a title,
 * a message, and a positive button plus a negative one when negativeText is set, both coloured
 * with the colour resource buttonColor. A tap on a button calls its listener and closes the dialog.
 */
public class NoInternetDialogBuilder {
    public final Activity activity;
    public String title, message, positiveText, negativeText;
    public int buttonColor, gifResource;
    public boolean cancelable;
    public DialogPositiveListener positiveListener, negativeListener;

    public NoInternetDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        ImageView picture = new ImageView(activity);
        picture.setImageResource(gifResource);
        picture.setAdjustViewBounds(true);
        layout.addView(picture);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20);
        layout.addView(titleView);
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        if (negativeText != null) {
            buttons.addView(button(dialog, negativeText, negativeListener));
        }
        buttons.addView(button(dialog, positiveText, positiveListener));
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    Button button(Dialog dialog, String text, DialogPositiveListener listener) {
        Button button = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1);
        params.setMargins(8, 16, 8, 0);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(activity.getResources().getColor(buttonColor));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            dialog.dismiss();
        });
        return button;
    }
}
