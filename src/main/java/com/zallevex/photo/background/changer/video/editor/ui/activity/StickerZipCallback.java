/*
 * Retrofit callback for a sticker pack download. On success it stores the file name and a folder
 * name taken from that file name on the activity, then runs a new StickerDownloadTask on the
 * unread body. On an error response or a failed call it logs and dismisses the activity's
 * progressDialog. Both names are set before the task starts so the task can read them.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class StickerZipCallback implements Callback<ResponseBody> {
    public final MainVideoEditActivity activity;

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            // Same last-segment extraction as the file name. The folder name is the text before
            // the first dot, so "pack.v2.zip" gives folder "pack". A name with no dot makes
            // indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
            String filename = "" + response.raw().request().url();
            String[] filePathUrl = filename.split("/");
            filename = filePathUrl[filePathUrl.length - 1];
            activity.stickerFileName = filename;
            // This assigns the same last segment again; filename is unchanged from the line above.
            filename = filePathUrl[filePathUrl.length - 1];
            activity.stickerFolderName = filename.substring(0, filename.indexOf("."));
            activity.stickerDownloadTask = activity.new StickerDownloadTask();
            // A fresh task is created for each response, because an AsyncTask instance can run
            // only once.
            activity.stickerDownloadTask.execute(response.body());
        } else {
            // This logs the error body object, not its text. The dialog is dismissed so the screen
            // does not stay blocked.
            Log.d("===", "Connection failed " + response.errorBody());
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {

        t.printStackTrace();
        Log.e("===", String.valueOf(t.getMessage()));
        activity.progressDialog.dismiss();
    }

    public StickerZipCallback(MainVideoEditActivity activity) {
        this.activity = activity;
    }
}
