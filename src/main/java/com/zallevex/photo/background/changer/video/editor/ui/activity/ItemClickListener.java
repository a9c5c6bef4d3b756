/*
 * Click listener for one row of the app grid. On click it reads that row's app by position from
 * the adapter's list and shows a Yes/No dialog offering to open the app in the store. It passes
 * itself to the Yes handler so that handler can reach the same adapter and position.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;

public final class ItemClickListener implements View.OnClickListener {
  public final Variety_Video_Zone_Act.ZoneAppAdapter adapter;
  public final int position;

  @Override
  public final void onClick(View v) {

    // The dialog uses the adapter's context, so it opens over the activity that built the adapter.
    AlertDialog.Builder alertDialog =
        new AlertDialog.Builder(adapter.context, R.style.CustomDialogTheme);
    alertDialog.setTitle(adapter.apps.get(position).name)
        .setMessage(
            "Do you want to open " + adapter.apps.get(position).name + " in Google Play Store?")
        .setPositiveButton("Yes", new OpenStoreClickListener(this))
        .setNegativeButton("No", new DismissClickListener())
        .show();
  }

    public ItemClickListener(Variety_Video_Zone_Act.ZoneAppAdapter zoneAppAdapter, int pos) {
        adapter = zoneAppAdapter;
        position = pos;
    }
}
