/*
 * Builds a new Retrofit instance and API proxy on every call, with nothing cached.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

import com.zallevex.photo.background.changer.video.editor.view.RetrofitInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the content server's API for a base URL, which must end in "/". JSON answers are read
 * with Gson.
 */
public final class RetrofitClient {

    /**
     * Callbacks are delivered on the main thread, as Retrofit does on a device (it only detects
     * Dalvik), because every caller's callback updates views.
     */
    public static RetrofitInterface getApi(String baseUrl) {
        // mainThread::post adapts Handler.post into the Executor that Retrofit expects, so each
        // callback runs as a main-thread message after parsing.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit's baseUrl throws IllegalArgumentException when the URL's path does not end in
        // "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(RetrofitInterface.class);
    }
}
