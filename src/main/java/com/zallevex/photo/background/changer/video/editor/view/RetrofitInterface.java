/*
 * Retrofit generates the implementation from these annotations. The three listing calls return
 * their JSON converted to the bean types by the client's converter, and the two downloads return
 * the raw ResponseBody, the type the download callbacks take.
 */
package com.zallevex.photo.background.changer.video.editor.view;

import com.zallevex.photo.background.changer.video.editor.beans.BackgrogundList.BackgroundListPOJO;
import com.zallevex.photo.background.changer.video.editor.beans.BackgroundCategory.BackgroungCategoryPOJO;
import com.zallevex.photo.background.changer.video.editor.beans.StickerCategory.StickerCategoryPOJO;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The content server's API. Each call takes the URL its caller builds, relative to the client's
 * base URL; the downloads stream, so the download tasks read the body off the main thread.
 */
public interface RetrofitInterface {
    @GET
    Call<BackgroungCategoryPOJO> getBackgroundCategory(@Url String url);

    @GET
    Call<BackgroundListPOJO> getBackgroundList(@Url String url);

    @GET
    Call<StickerCategoryPOJO> getStickerCategory(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> DownloadBackgroundVideo(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> DownloadStickerZip(@Url String url);
}
