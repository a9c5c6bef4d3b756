/*
 * Last screen for a finished video. It reads the file path from the launching intent, turns it
 * into a shareable content URI, and wires buttons that send the video either to one fixed app
 * through shareToApp or to any app through a chooser. It also loads an adaptive banner ad and
 * passes pause, resume and destroy on to it. The video plays in a VideoView: playPauseListener
 * starts or stops playback together with progressUpdater, which updates the seek bar and
 * elapsed-time text every 100 ms. When the user drags the seek bar, onProgressChanged moves
 * playback to that position.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;
import com.zallevex.photo.background.changer.video.editor.R;

import callbacks.MobileAdsInitListener;
import app.video.callbacks.VideoShareHomeCompletionListener;
import app.video.callbacks.VideoShareHomeErrorListener;
import app.video.callbacks.VideoShareHomePreparedListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VideoShareHomeActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    public ImageView previewButton;

    public int counter = 0;

    public BitmapDrawable thumbnailDrawable;

    public VideoShareHomeActivity selfActivity;

    public static final int DEFAULT_VALUE = 0;
    public String shareText;
    public Uri shareUri;
    public String videoPath;
    public TextView seekLeftText, seekRightText;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * Created while the activity is constructed on the main thread, so the runnables it posts run
     * on the UI thread and may update views.
     */
    public final Handler handler = new Handler();
    public SeekBar seekBar;

    public ImageButton backButton;

    public VideoView videoView;

    /**
     * Returns whole minutes and leftover seconds. For example, 125000 ms gives 2 minutes and 125 -
     * 120 = 5 seconds, so the result is "02:05". %02d only sets a minimum width, so 100 minutes
     * prints as "100:00".
     */
    public static String formatTime(long millis) throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    // Shares the video to the given app, or opens its store page when it is not installed.
    public static void shareToApp(VideoShareHomeActivity shareHomeActivity, String str) {
        Intent intent;

        boolean packageInstalled;
        PackageManager packageManager = shareHomeActivity.getPackageManager();
        // getPackageInfo throws NameNotFoundException when no app with that package name is
        // installed, and that exception alone decides which branch runs below.
        try {
            packageManager.getPackageInfo(str, 1);
            packageInstalled = true;
        } catch (PackageManager.NameNotFoundException notFound) {
            packageInstalled = false;
        }
        // setPackage limits the SEND intent to the chosen app. Both the caption text and the
        // content URI of the video are attached.
        if (packageInstalled) {
            intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.TEXT", shareHomeActivity.shareText);
            intent.putExtra("android.intent.extra.STREAM", shareHomeActivity.shareUri);
            intent.setPackage(str);
            shareHomeActivity.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            // When the target app is missing, this opens its store page, built from the package
            // name, instead of sharing.
            StringBuilder sb = new StringBuilder();
            sb.append("https://play.google.com/store/apps/details?id=");
            sb.append(str);
            String storeUrl = sb.toString();
            intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(storeUrl));
            shareHomeActivity.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.last_share_activity);


        // The Mobile Ads SDK is initialised before the banner below requests an ad.
        MobileAds.initialize(this, new MobileAdsInitListener());

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive banner needs its width in dp, which is pixels divided by density. For
        // example, 1080 px at density 2.75 gives 392.7, truncated to 392.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // The path must be present: new File(null) throws a NullPointerException, and that would
        // end onCreate.
        videoPath = getIntent().getStringExtra("link_photo_es");
        // A content URI lets the receiving app read the file through the provider. getUriForFile
        // throws if the authority or the file's directory is not configured for that provider.
        shareUri = FileProvider.getUriForFile(this, "com.zallevex.photo.background.changer.video.editor", new File(videoPath));
        // The caption sent with each share: the app name followed by a store link for this app's
        // own package.
        this.shareText = getResources().getString(R.string.app_name) + " Create By Example Studio : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();


        backButton = (ImageButton) findViewById(R.id.img_back);

        // Both the back button and the home icon go through onBackPressed, so playback and the
        // progress updates are stopped before the screen closes.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        backButton.setColorFilter(getResources().getColor(R.color.colorPrimary));

        ((ImageButton) findViewById(R.id.ib_insta)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_fb)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_twitter)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_wtsp)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_more)).setColorFilter(getResources().getColor(R.color.colorPrimary));

        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.ib_insta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp(VideoShareHomeActivity.this, "com.instagram.android");
            }
        });
        findViewById(R.id.ib_fb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp(VideoShareHomeActivity.this, "com.facebook.katana");
            }
        });
        findViewById(R.id.ib_twitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp(VideoShareHomeActivity.this, "com.twitter.android");
            }
        });
        findViewById(R.id.ib_wtsp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToApp(VideoShareHomeActivity.this, "com.whatsapp");
            }
        });
        // The same SEND intent as in shareToApp but with no package set, so the chooser lists
        // every app that accepts video.
        findViewById(R.id.ib_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.putExtra("android.intent.extra.STREAM", shareUri);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        selfActivity = this;

        ((ConstraintLayout) findViewById(R.id.VideoViewRelative)).setOnClickListener(playPauseListener);
        videoView = findViewById(R.id.vvScreen);
        previewButton = findViewById(R.id.ivBtnPreview);
        previewButton.setOnClickListener(playPauseListener);
        seekBar = findViewById(R.id.seekVideo);
        seekBar.setOnSeekBarChangeListener(this);
        seekLeftText = findViewById(R.id.tvSeekLeft);
        seekRightText = findViewById(R.id.tvSeekRight);
        videoView.setVideoPath(videoPath);
        // The thumbnail is set as the VideoView background so that a frame shows before playback
        // starts. playPauseListener clears it on the first start.
        thumbnailDrawable = new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(videoPath, 1));
        videoView.setBackgroundDrawable(thumbnailDrawable);
        videoView.setOnPreparedListener(new VideoShareHomePreparedListener(this));
        videoView.setOnErrorListener(new VideoShareHomeErrorListener(this));
        videoView.setOnCompletionListener(new VideoShareHomeCompletionListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears a window flag when the screen is destroyed, then frees the banner.
        getWindow().clearFlags(128);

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

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user seek the video. The setProgress calls from progressUpdater
        // arrive with z false, so they don't feed back into seekTo.
        if (z) {
            VideoView videoView2 = this.videoView;
            videoView2.seekTo(i);
            try {
                // Progress is treated as milliseconds, the same unit that seekTo takes and
                // progressUpdater writes.
                this.seekLeftText.setText("" + formatTime((long) i));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

    }

    @Override
    public final void onBackPressed() {
        // Playback is paused and its resources released only when the video is playing. A video
        // that is already paused is left as it is.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.suspend();
        }
        try {
            // Removes any pending progressUpdater post so it doesn't keep rescheduling after the
            // activity has finished.
            handler.removeCallbacks(progressUpdater);
        } catch (Exception ignored) {
        }

        finish();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Copies the current playback position into the seek bar and the elapsed-time text. It reposts
     * itself only while the video is playing, so the loop ends by itself after a pause or when the
     * video ends.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoView != null && videoView.isPlaying()) {
                int currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
                try {
                    seekLeftText.setText("" + formatTime((long) currentPosition));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reposting every 100 ms updates the text about ten times a second, while the
                // label itself shows whole seconds.
                handler.postDelayed(progressUpdater, 100);
            }
        }
    };

    /**
     * Assigned as a field initializer, so it is already set before onCreate attaches it to the
     * video area and the preview button.
     */
    public final View.OnClickListener playPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (videoView == null) {
                return;
            }
            // Pausing shows the play icon and removes the pending updater, so the seek bar stays
            // at the pause position.
            if (videoView.isPlaying()) {
                videoView.pause();
                previewButton.setVisibility(View.VISIBLE);
                previewButton.setImageResource(R.drawable.play2);
                handler.removeCallbacks(progressUpdater);
            } else {
                // Starting hides the preview button and schedules the first progress update 100 ms
                // later. From then on progressUpdater keeps rescheduling itself.
                videoView.start();
                // Removes the thumbnail background set in onCreate so that it no longer covers the
                // playing video.
                videoView.setBackground(null);
                previewButton.setVisibility(View.GONE);
                handler.postDelayed(progressUpdater, 100);
            }
        }
    };

}
