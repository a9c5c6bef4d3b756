/*
 * Home screen that shows an adaptive banner, preloads an interstitial and routes three buttons.
 * Start runs a permission check and then opens the gallery picker. Its result (request 1) goes to
 * the crop screen with a fixed 4:5 frame. The crop result (request 203) is turned into a file path
 * and handed to the background-removal screen. Creation runs a permission check, opens the video
 * list and shows the interstitial if one is loaded, and rate opens the store listing. The banner
 * follows the activity through pause, resume and destroy.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.BackgroundRemoveActivity;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImage;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageActivity;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageOptions;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import callbacks.MobileAdsInitListener;

public class FirstActivity extends AppCompatActivity {

    /**
     * Banner built in onCreate; the lifecycle methods null-check it before pausing, resuming or
     * destroying it.
     */
    public AdView adView;
    /**
     * Loaded interstitial or null; onResume loads one only while this is null, and the Video
     * permission listeners show it when it is set.
     */
    public InterstitialAd mInterstitialAd;

    public ImageView btnStart, btnCreation, btnRate;

    public FrameLayout avb;

    /**
     * Handles two results in turn, the crop result (203) and the gallery pick (1), then passes
     * every result, including other codes, to super.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 203 is the request code passed below when the crop screen is launched, so this
        // branch receives the cropped image.
        if (requestCode == 203) {
            // The crop screen returns its result parcelable under this key; a null intent leaves
            // it null.
            CropImageView.CropResult cropResult = data != null
                    ? (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")
                    : null;
            if (resultCode == RESULT_OK) {
                Uri contentUri = cropResult.uri;
                // Resolves the cropped image's file-system path through the DATA column.
                Cursor cursor = getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                String path = null;
                if (cursor == null) {
                    // With no cursor, the URI's own path is used, e.g. a file URI of /a/b.jpg
                    // yields "/a/b.jpg".
                    path = contentUri.getPath();
                } else {
                    // Only the first row is read.
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                    cursor.close();
                }
                Intent sendIntent = new Intent(FirstActivity.this, BackgroundRemoveActivity.class);
                // The background-removal screen receives a path string, not the URI.
                sendIntent.putExtra("SELECTED_IMAGE_FROM_GALLERY", path);
                startActivity(sendIntent);
            }
        }
        // Request code 1 is the one the Picker permission listeners use when they open the gallery
        // chooser.
        if (resultCode == RESULT_OK && requestCode == 1) {
            final Uri selectedImageUri = data.getData();
            Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());
            CropImageOptions options = new CropImageOptions();
            // Fixes the crop frame to 4:5 with guidelines on, e.g. a crop 400 px wide is 500 px
            // tall.
            options.aspectRatioX = 4;
            options.aspectRatioY = 5;
            options.fixAspectRatio = true;
            options.guidelines = CropImageView.Guidelines.ON;
            options.validate();

            options.validate();
            CropImageOptions options1 = options;
            Intent intent = new Intent();
            {
                intent.setClass(this, CropImageActivity.class);
                // The crop screen reads the source URI and the options from a bundle nested under
                // a single extra.
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", selectedImageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options1);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            }
            // Request code 203 sends the crop result back to the first branch above.
            this.startActivityForResult(intent, 203);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_activity);
        MobileAds.initialize(this, new MobileAdsInitListener());
        avb = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));
        avb.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Banner width in dp is the screen width in pixels over the density, e.g. 1080 px at
        // density 2.75 gives 392, because the cast truncates 392.7.
        int adWidth = (int) (widthPixels / density);
        // Anchored adaptive size for that width in the current orientation; the size has to be set
        // on the AdView before loadAd.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // Replaces the process VM policy with one built from an empty builder, so no VM policy
        // checks stay active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btnStart = findViewById(R.id.btnStart);
        btnCreation = findViewById(R.id.btnCreation);
        btnRate = findViewById(R.id.btnRate);
        // The start and creation listeners each keep this activity for the screens they open after
        // the permission check.
        btnStart.setOnClickListener(new StartClickListener(this));
        btnCreation.setOnClickListener(new CreationClickListener(this));
        // Tries the store app's market URI first; if no activity handles it, the web listing opens
        // instead.
        btnRate.setOnClickListener(v -> {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Loads a new interstitial only when none is held, so repeated resumes don't start
        // overlapping loads.
        if (mInterstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // onResume already runs on the main thread, so runOnUiThread runs the request at once
            // rather than posting it.
            runOnUiThread(new InterstitialRequest() {
                @Override
                public void run() {
                    InterstitialAd.load(FirstActivity.this,
                            getResources().getString(R.string.Intrestial),
                            adRequest,
                            new InterstitialLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // Keeps the ad for the Video listeners and attaches a
                                    // full-screen callback that is given this load callback.
                                    mInterstitialAd = interstitialAd;
                                    mInterstitialAd.setFullScreenContentCallback(new AdCloseCallback(this));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // A failed load leaves the field null, so the next onResume
                                    // tries again.
                                    mInterstitialAd = null;
                                }
                            });
                }
            });
        }
    }

    // The interstitial load that onResume posts, and its load callback, which AdCloseCallback
    // reaches the activity through
    public abstract class InterstitialRequest implements Runnable {
        /**
         * Being inner to InterstitialRequest, an instance needs a request to exist, and
         * firstActivity captures the outer activity for AdCloseCallback.
         */
        public abstract class InterstitialLoadCallback extends InterstitialAdLoadCallback {
            public final FirstActivity firstActivity = FirstActivity.this;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back opens Variety_Video_Zone_Act and finishes this screen, so it is not left on the
        // back stack.
        startActivity(new Intent(getApplicationContext(),Variety_Video_Zone_Act.class));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
}
