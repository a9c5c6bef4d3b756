/*
 * Fills the outer MainVideoEditActivity's list of downloadable backgrounds from a Retrofit
 * response. On success it keeps the response body, collects each post's background path, shows the
 * online list and attaches a new DownloadableBackgroundAdapter. Success, an unsuccessful status
 * and a network failure all dismiss the progress dialog.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.beans.BackgrogundList.BackgroundListPOJO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BackgroundListCallback implements Callback<BackgroundListPOJO> {
    public final MainVideoEditActivity activity;

    @Override
    public final void onResponse(Call<BackgroundListPOJO> call, Response<BackgroundListPOJO> response) {

        if (response.isSuccessful()) {
            activity.backgroundList = response.body();


            // Path i is taken from post i, so adapter positions follow the order of posts in the
            // response.
            for (int i = 0; i < activity.backgroundList.getPosts().size(); i++)
                activity.backgroundTabPaths.add(activity.backgroundList.getPosts().get(i).getBackground());

            // Hides the empty-state text and the offline list so that only the downloaded list is
            // visible.
            activity.noVideoText.setVisibility(View.GONE);
            activity.backgroundOfflineListView.setVisibility(View.GONE);
            activity.backgroundListView.setVisibility(View.VISIBLE);

            activity.backgroundAdapter = activity.new DownloadableBackgroundAdapter(activity, activity.backgroundTabPaths);
            activity.backgroundListView.setAdapter(activity.backgroundAdapter);

            activity.progressDialog.dismiss();
        } else activity.progressDialog.dismiss();

    }

    @Override
    public final void onFailure(Call<BackgroundListPOJO> call, Throwable t) {

        activity.progressDialog.dismiss();
    }

    public BackgroundListCallback(MainVideoEditActivity activity) {
        this.activity = activity;
    }
}
