/*
 * Click handler whose onClick does nothing, for views that need a listener but no action.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(View u) {
    }
}
