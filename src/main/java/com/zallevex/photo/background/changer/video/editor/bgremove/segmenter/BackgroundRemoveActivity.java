/*
 * Removes the background from a gallery image. Once the root view has been laid out, a background
 * task decodes and rescales the image, shows it, and hands it to the segmenter together with the
 * overlay. Three seconds later MaskSaveTask captures what is on screen, makes pure black pixels
 * transparent and saves the result as a PNG. The crop button then returns that PNG path to the
 * caller or opens the eraser screen with it. The segmenter is rebuilt on every resume and stopped
 * on pause and destroy, and the banner and interstitial ads follow the same lifecycle.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import callbacks.BitmapDisplayTask;
import callbacks.MobileAdsInitListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.ui.activity.EraserActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;

public class BackgroundRemoveActivity extends AppCompatActivity {
    /**
     * Set from the FROM_EDIT_SCREEN_1 extra; it decides whether the crop button returns a result
     * or opens the eraser.
     */
    public boolean fromEditScreen;
    public boolean isLandscape;
    public SegmenterProcessor imageProcessor;

    /**
     * Written only by MaskSaveTask: the saved PNG path, or an empty string if saving failed; null
     * before that task runs.
     */
    public String resultImagePath;
    public ImageView previewView;
    public GraphicOverlay graphicOverlay;
    public ProgressDialog progressDialog;
    public ImageButton cropButton;
    public FrameLayout adContainer;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Fixed at w:1024, so images are fitted into 768x1024 in portrait or 1024x768 in landscape,
     * and the layout listener's check always passes.
     */
    public final String sizeMode = "w:1024";
    /**
     * Root view size, filled in by the first global layout pass; only the w:screen mode reads
     * these values.
     */
    public int rootHeight, rootWidth;
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_remove);

        MobileAds.initialize(this, new MobileAdsInitListener());

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        int adWidth;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp for the adaptive banner. For example, 1080 px at density
        // 2.625 gives 411 dp.
        adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        previewView = findViewById(R.id.preview);
        cropButton = findViewById(R.id.ib_crop);
        graphicOverlay = findViewById(R.id.graphic_overlay);

        // The dialog stays up from the start of DetectImageTask until MaskSaveTask dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.Theme_CustomDialog));
        isLandscape =
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        View root = findViewById(R.id.root);
        fromEditScreen = getIntent().getBooleanExtra("FROM_EDIT_SCREEN_1",false);
        root.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener is removed first so later layout passes, which fire
                                // on every change, do not start another detection.
                                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                rootWidth = root.getWidth();
                                rootHeight = root.getHeight();
                                if (sizeMode.equals("w:1024")){
                                    new DetectImageTask().execute();
                                }
                            }
                        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the saved PNG path back to the calling screen; the activity finishes in
                // both branches.
                if (fromEditScreen){
                    Intent intent = new Intent();
                    intent.putExtra("REMOVE_BG_PATH", resultImagePath);
                    setResult(Activity.RESULT_OK, intent);
                }else {
                    Intent intent = new Intent(BackgroundRemoveActivity.this,EraserActivity.class);
                    intent.putExtra("ERASE_IMAGE_PATH", resultImagePath);
                    startActivity(intent);

                    // Shown only if an interstitial has finished loading; otherwise the eraser
                    // opens without one.
                    if (interstitialAd != null) {
                        interstitialAd.show(BackgroundRemoveActivity.this);
                    }
                }
                finish();
            }
        });
    }

    /**
     * Runs detection off the UI thread. The progress dialog is shown here but dismissed later by
     * MaskSaveTask, not in onPostExecute.
     */
    public final class DetectImageTask extends AsyncTask<Void,Void,Void>{

        // Owning activity, read by the delayed mask save
        public final BackgroundRemoveActivity activity = BackgroundRemoveActivity.this;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            reloadImage(INITIAL_INDEX);
            return null;
        }

        @Override
        public final void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // The no-argument Handler binds to the main looper because onPostExecute runs on the
            // UI thread. MaskSaveTask therefore reads and draws views there, 3000 ms after
            // reloadImage returns.
            new Handler().postDelayed(new MaskSaveTask(this),3000);
        }
    }

    private void reloadImage(int toIndex) {
        Log.d("----->><>> : ","Try reload and detect image");
        if ("w:screen".equals(sizeMode) && rootWidth == 0) {
            return;
        }

        Intent intent = getIntent();
        // If the file cannot be decoded, decodeFile returns null and nothing more happens here;
        // the dialog still closes when MaskSaveTask runs.
        Bitmap image = BitmapFactory.decodeFile(intent.getStringExtra("SELECTED_IMAGE_FROM_GALLERY"));

        if (image != null) {
            graphicOverlay.clear();
            if (!sizeMode.equals("w:original")) {
                Pair<Integer, Integer> targetedSize = getTargetedWidthHeight();
                // Divides by the larger ratio so the image fits inside the target box and keeps
                // its aspect ratio, enlarging small images too. For a 3000x2000 image in portrait,
                // max(3000/768, 2000/1024) = 3.906, giving 768x512.
                float scaleFactor = Math.max((float) image.getWidth() / (float) targetedSize.first, (float) image.getHeight() / (float) targetedSize.second);
                int resizeWidth = (int) (image.getWidth() / scaleFactor);
                int resizeHeight = (int) (image.getHeight() / scaleFactor);
                image = Bitmap.createScaledBitmap(image, resizeWidth, resizeHeight, true);
            }

            // This method runs on the worker thread, so the bitmap is handed to the UI thread for
            // display.
            runOnUiThread(new BitmapDisplayTask(this, image));

            if (imageProcessor != null) {
                GraphicOverlay overlay = graphicOverlay;
                int width = image.getWidth();
                int height = image.getHeight();
                // An extremely thin image can round down to 0 pixels in the integer resize above,
                // which ends detection with this exception.
                if (!(width > 0)) {
                    throw new IllegalStateException("image width must be positive");
                }
                if (!(height > 0)) {
                    throw new IllegalStateException("image height must be positive");
                }
                // onDraw reads these fields under the same lock. Marking the transform dirty makes
                // the next draw recompute the scale and offsets for the new size.
                synchronized (overlay.lock) {
                    overlay.imageWidth = width;
                    overlay.imageHeight = height;
                    overlay.isFlipped = false;
                    overlay.transformationDirty = true;
                }
                overlay.postInvalidate();
                // The overlay must already hold the new image size, because graphics drawn into it
                // are positioned by its transform.
                imageProcessor.processBitmap(image,graphicOverlay);
            } else {
                Log.e("----->><>> : ","Null imageProcessor, please check adb logs for imageProcessor creation error");
            }
        }
    }

    /**
     * Returns the target box for each size mode, with width and height swapped by orientation.
     * Unknown modes throw; w:original never reaches here because reloadImage skips scaling for it.
     */
    private Pair<Integer, Integer> getTargetedWidthHeight() {
        int targetWidth;
        int targetHeight;
        switch (sizeMode) {
            case "w:screen":

                targetWidth = rootWidth;
                targetHeight = rootHeight;
                break;
            case "w:640":
                targetWidth = isLandscape ? 640 : 480;
                targetHeight = isLandscape ? 480 : 640;
                break;
            case "w:1024":
                targetWidth = isLandscape ? 1024 : 768;
                targetHeight = isLandscape ? 768 : 1024;
                break;
            default:
                throw new IllegalStateException("Unknown size");
        }
        return new Pair<>(targetWidth, targetHeight);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (imageProcessor != null) {
            imageProcessor.stop();
        }

        if (adView != null){
            adView.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("----->><>> : ","onResume");
        // This is the only place imageProcessor is assigned. The old processor is stopped before
        // it is replaced, and processors are also stopped on pause and destroy.
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
        imageProcessor = new SegmenterProcessor(this);

        if (adView != null) {
            adView.resume();
        }
        // Loads an interstitial only while none is held. InterstitialLifecycleCallback clears the
        // field after the ad is dismissed, so the next resume loads another.
        if (interstitialAd == null) {

            AdRequest adRequest = new AdRequest.Builder().build();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InterstitialAd.load(BackgroundRemoveActivity.this, getResources()
                                    .getString(R.string.Intrestial), adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    interstitialAd = ad;
                                    ad.setFullScreenContentCallback(new InterstitialLifecycleCallback(BackgroundRemoveActivity.this));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Left null so the next onResume tries again.
                                    interstitialAd = null;
                                }
                            });
                }
            });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (imageProcessor != null) {
            imageProcessor.stop();
        }
        if (adView != null) {
            adView.pause();
        }

    }

}
