/*
 * Drives app-open ads from lifecycle events. The activity callbacks keep currentActivity pointing
 * at the last started or resumed activity. The process ON_START event either shows the held ad
 * over that activity or calls loadAd. Because a loaded ad is only stored by the load callback, the
 * first start after launch only requests an ad, and a later start can show it.
 */
package com.zallevex.photo.background.changer.video.editor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AppOpenContentCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Tracks the foreground activity and holds at most one AppOpenAd in appOpenAd, checked whenever the
 * whole process returns to the foreground.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public final Application application;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    /**
     * Registers for per-activity callbacks and for process-wide lifecycle events, so onStart fires
     * when the whole app enters the foreground.
     */
    public AppManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }





    // Requests a new ad unless one is already loaded
    public final void loadAd() {
        // Only a held ad stops a new request; while a load is still in flight appOpenAd is null,
        // so another call starts another request.
        if (this.appOpenAd != null) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public final void onAdLoaded(AppOpenAd appOpenAd) {
                AppManager.this.appOpenAd = appOpenAd;
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        Context context = this.application;

        // The ad unit id comes from a string resource, and the request uses the application
        // context rather than an activity.
        AppOpenAd.load(context, context.getString(R.string.OpenBeta), adRequest, this.loadCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        // When an ad is already showing or none is loaded, nothing is shown and a load is started
        // instead.
        if (isShowingAd || this.appOpenAd == null) {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        } else {
            Log.d("AppOpenManager", "Will show ad.");
            AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
            // attach the content callback, then show the ad over the current activity
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity may be null here if an activity was destroyed after the last start
            // or resume.
            appOpenAd.show(currentActivity);
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any activity's destruction clears the reference, even when it is not the one currently
        // stored.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }
}
