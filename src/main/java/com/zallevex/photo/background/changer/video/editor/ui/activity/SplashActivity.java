/*
 * Splash screen that animates the logo and titles, loads an interstitial ad on resume, and after
 * five seconds either shows the ad or opens FirstActivity. The timer checks interstitialAd only
 * when it fires, so an ad that is not ready by then is not used. It also exposes methods from
 * "native-lib"; sticker downloads build their base URL from one of them.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zallevex.photo.background.changer.video.editor.R;

import callbacks.MobileAdsInitListener;
import app.video.callbacks.SplashAdLoader;
import app.video.callbacks.SplashAnimationListener;

public class SplashActivity extends Activity {

    public ProgressBar progressBar;
    public Animation animation;
    /**
     * Read by the five-second timer and by onResume; nothing in this class assigns it, and this
     * activity is handed to both SplashAdLoader and SplashAnimationListener.
     */
    public InterstitialAd interstitialAd;
    public ImageView logoView;
    public TextView trackText, proText;

    static {
        // Load the native library.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in the library loaded by the static block, which runs before any of these can be
     * called.
     */
    native public static String VarietyZoneData();
    native public static String VarietyZoneBack();
    native public static String VarietyZonePrivacy();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        logoView = findViewById(R.id.logo_img);
        trackText = findViewById(R.id.track_txt);
        proText = findViewById(R.id.pro_txt);

        proText = findViewById(R.id.pro_txt);


        progressBar = findViewById(R.id.progressBar);
        // Hidden at first and revealed after 800 ms, so the spinner only appears once the splash
        // has lasted that long.
        progressBar.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        }, 800);

        // Animations run only on a fresh start; after recreation the views appear without them.
        // The field ends up holding the pro animation, the only one given a listener.
        if (savedInstanceState == null) {
            animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
            logoView.startAnimation(animation);

            animation = AnimationUtils.loadAnimation(this, R.anim.app_name_animation);
            trackText.startAnimation(animation);

            animation = AnimationUtils.loadAnimation(this, R.anim.pro_animation);
            proText.startAnimation(animation);
            animation.setAnimationListener(new SplashAnimationListener(this));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without an ad by 5000 ms, FirstActivity starts and this activity finishes; when
                // the ad is shown, this code neither navigates nor finishes.
                if (interstitialAd != null) {
                    interstitialAd.show(SplashActivity.this);
                } else {
                    Intent i = new Intent(SplashActivity.this, FirstActivity.class);
                    startActivity(i);
                    finish();
                }

            }
        }, 5000);
    }

    private void loadSplashAd() {

        // The request is built and passed to SplashAdLoader on the UI thread without waiting for
        // the initialization callback.
        MobileAds.initialize(this, new MobileAdsInitListener());
        AdRequest adRequest = new AdRequest.Builder().build();

        runOnUiThread(new SplashAdLoader(this, adRequest));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // onResume runs after onCreate and on every return to the screen, so loading is retried
        // each time until interstitialAd is set.
        if (interstitialAd == null) {
            loadSplashAd();
        }
    }
}
