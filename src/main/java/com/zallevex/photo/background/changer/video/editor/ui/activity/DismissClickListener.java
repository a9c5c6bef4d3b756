/*
 * Dialog button listener that closes whichever dialog it is attached to, whatever button fired.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which) {

    dialog.dismiss();
  }
}
