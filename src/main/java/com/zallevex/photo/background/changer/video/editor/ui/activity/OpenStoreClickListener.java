/*
 * Yes-button handler for the store dialog. It uses the adapter and position held by the
 * originating ItemClickListener to open the chosen app's page with the market: scheme, and retries
 * with the web URL if no app handles that scheme.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenStoreClickListener implements DialogInterface.OnClickListener
{
  public final ItemClickListener itemListener;

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // The context is cast to Variety_Video_Zone_Act, so the adapter must have been built with that
    // activity.
    try {
      ((Variety_Video_Zone_Act) itemListener.adapter.context).activity.startActivity(new Intent(
          Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
          itemListener.adapter.apps.get(itemListener.position).packageName)));
    } catch (ActivityNotFoundException e) {

      ((Variety_Video_Zone_Act) itemListener.adapter.context).activity.startActivity(new Intent(
          Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
          itemListener.adapter.apps.get(itemListener.position).packageName)));
      dialog.dismiss();
    }
  }

    public OpenStoreClickListener(ItemClickListener itemClickListener) {
        itemListener = itemClickListener;
    }
}
