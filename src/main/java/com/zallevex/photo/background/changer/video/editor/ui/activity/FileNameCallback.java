package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.d0_2;

public final class FileNameCallback implements Callback<d0_2> {
    public final MainVideoEditActivity activity;

    @Override
    public final void onResponse(Call<d0_2> call, Response<d0_2> response) {

        if (response.isSuccessful()) {
            // Keeps only the last slash-separated segment as the file name; for example,
            // "a/bg/sky.png" gives "sky.png". A value with no slash is kept whole, and a null
            // value becomes the text "null".
            String filename = "" + response.raw().k.b;
            String[] filePathUrl = filename.split("/");
            filename = filePathUrl[filePathUrl.length - 1];
            activity.backgroundFileName = filename;
            // A fresh download task is created for every response, and the body is its single
            // argument.
            activity.backgroundDownloadTask = activity.new BackgroundDownloadTask();
            d0_2[] bodies = new d0_2[1];
            d0_2 body = response.body();

            bodies[0] = body;
            activity.backgroundDownloadTask.execute(bodies);
        } else Log.d("===", "Connection failed " + response.errorBody());

    }

    @Override
    public final void onFailure(Call<d0_2> call, Throwable t) {

        t.printStackTrace();
        Log.e("===", t.getMessage());
    }

    public FileNameCallback(MainVideoEditActivity activity1) {
        activity = activity1;
    }
}
