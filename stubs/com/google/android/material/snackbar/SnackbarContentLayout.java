// Stand-in for Material's SnackbarContentLayout: the row inflated from the snackbar layouts, holding
// the message TextView first and the action Button second.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageView() {
        // The views are found by position here; Material looks them up by their ids, snackbar_text
        // and snackbar_action.
        return (TextView) getChildAt(0);
    }

    public Button getActionView() {
        return (Button) getChildAt(1);
    }
}
