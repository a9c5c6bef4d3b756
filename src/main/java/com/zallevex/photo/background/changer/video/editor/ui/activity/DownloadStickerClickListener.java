/*
 * Download button of the sticker-pack confirmation dialog. It shows a progress dialog that cannot
 * be cancelled and requests the pack's zip by file name from the sticker endpoint.
 * StickerZipCallback, which receives the activity, gets the response.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.DialogInterface;

import utils.RetrofitClient;

public final class DownloadStickerClickListener implements DialogInterface.OnClickListener {
    public final StickerDownloadClickListener downloadListener;

    public DownloadStickerClickListener(StickerDownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainVideoEditActivity activity = this.downloadListener.tabListener.activity;
        String[] pathParts = this.downloadListener.pathParts;
        // Only the last URL segment is sent, e.g. ".../Stickers/Nature.zip" sends "Nature.zip".
        String downloadURL = pathParts[pathParts.length - 1];

        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.progressDialog.setMessage("Loading..");
        // The prefix comes from the native method in SplashActivity.
        String baseURL = SplashActivity.VarietyZoneData() + "VideoBackgroundChanger/Stickers/";
        // enqueue runs the request asynchronously, so the choice dialog closes at once while the
        // progress dialog stays up.
        RetrofitClient.getApi(baseURL).DownloadStickerZip(downloadURL).enqueue(new StickerZipCallback(activity));
        dialogInterface.dismiss();
    }
}
