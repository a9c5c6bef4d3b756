/*
 * Retrofit callback for a background video download. On a successful response it stores the file
 * name on the activity and starts a new BackgroundDownloadTask on the body. On an error response
 * or a failed call it only logs and dismisses the activity's progressDialog, so that dialog must
 * exist before the call is enqueued.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class BackgroundVideoCallback implements Callback<ResponseBody> {
    public final MainVideoEditActivity activity;

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            // Keeps only the last slash-separated segment as the file name; for example,
            // "a/bg/sky.png" gives "sky.png". A value with no slash is kept whole, and a null
            // value becomes the text "null".
            String filename = "" + response.raw().request().url();
            String[] filePathUrl = filename.split("/");
            filename = filePathUrl[filePathUrl.length - 1];
            // The file name is set before the task starts, so the task can read it from the
            // activity.
            activity.backgroundFileName = filename;
            // A fresh download task is created for every response, and the body is its single
            // argument.
            activity.backgroundDownloadTask = activity.new BackgroundDownloadTask();
            // The body is not read here; reading it is left to the task.
            activity.backgroundDownloadTask.execute(response.body());
        } else {
            // This logs the error body object itself, not its text.
            Log.d("===", "Connection failed " + response.errorBody());
            activity.progressDialog.dismiss();
        }

    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {

        // onFailure covers network errors and exceptions thrown while building the response. No
        // retry happens.
        t.printStackTrace();
        Log.e("===", String.valueOf(t.getMessage()));
        activity.progressDialog.dismiss();
    }

    public BackgroundVideoCallback(MainVideoEditActivity activity) {
        this.activity = activity;
    }
}
