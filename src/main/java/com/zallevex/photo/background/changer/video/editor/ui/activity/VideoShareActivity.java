/*
 * Plays a finished video and lets the user share or delete it. onCreate reads the file path from
 * the "Path" intent extra and builds the share text and a FileProvider Uri once, and every share
 * button reuses them. One click listener, shared by the video area and the play button, toggles
 * playback. A Runnable that reposts itself on the Handler keeps the seek bar and elapsed label in
 * step while the video plays. A banner ad follows the activity's pause, resume and destroy calls.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zallevex.photo.background.changer.video.editor.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callbacks.MobileAdsInitListener;
import app.video.callbacks.VideoSharePreparedListener;
import app.video.callbacks.VideoShareErrorListener;
import app.video.callbacks.VideoShareCompletionListener;

@SuppressLint({"NewApi"})
public class VideoShareActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public BitmapDrawable bmp;
    public VideoShareActivity mactivity;
    public FrameLayout mcontainer;
    public AdView madView;
    public ImageView mbacksscren1;
    public ImageView mdl_AppInfo;
    public SeekBar mseekVideo;
    // Absolute path of the video; the player, thumbnail, share Uri and both delete paths all read
    // it.
    public String moutFile;
    public String mshare_text;
    // Content Uri for the file, built once in onCreate and attached as the stream extra of each
    // share intent.
    public Uri mshare_uri;
    public ImageView mswipMenu;
    public TextView mtvSeekLeft;
    public TextView mtvSeekRight;
    public VideoView mvvScreen;
    public int duration = 0;
    // Handler on the thread that created the activity, used only to schedule progressUpdater.
    public final Handler handler = new Handler();

    public final Runnable progressUpdater = new Runnable() {
        public void run() {
            // The chain stops once playback pauses or ends, so it has to be posted again each time
            // playback starts.
            if (mvvScreen != null && mvvScreen.isPlaying()) {
                int currentPosition = mvvScreen.getCurrentPosition();
                // Progress is set straight from the position in milliseconds, so the seek bar
                // works on a millisecond scale.
                mseekVideo.setProgress(currentPosition);
                try {
                    mtvSeekLeft.setText("" + VideoShareActivity.formatDuration((long) currentPosition));
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    // Tapping either the video container or the preview button does the same thing, because both
    // share this instance.
    public final View.OnClickListener playPauseListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (mvvScreen != null) {
                if (mvvScreen.isPlaying()) {
                    mvvScreen.pause();
                    // Pausing shows the play icon and drops any pending update, so the label stays
                    // where playback stopped.
                    mswipMenu.setVisibility(View.VISIBLE);
                    mswipMenu.setImageResource(R.drawable.play2);
                    handler.removeCallbacks(progressUpdater);
                    return;
                }
                mvvScreen.start();
                // Clears the thumbnail background set in onCreate so it no longer covers the
                // playing video.
                mvvScreen.setBackground(null);
                mswipMenu.setVisibility(View.GONE);
                handler.postDelayed(progressUpdater, 100);
            }
        }
    };

    public static final int DELETE_REQUEST_CODE = 0;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek the video. The setProgress calls from progressUpdater arrive with
        // fromUser false, so they never feed back into seekTo.
        if (fromUser) {
            mvvScreen.seekTo(progress);
            try {
                mtvSeekLeft.setText("" + formatDuration((long) progress));
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    // Whole minutes, then the leftover seconds, each padded to two digits. For example, 125000 ms
    // gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are not wrapped into hours:
    // 3725000 ms gives "62:05".
    public static String formatDuration(long millis) throws ParseException {
        return String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)))});
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("", "==Video View ==");
        // The extra must be present: new File throws NullPointerException on a null path, and
        // every later step depends on this path.
        moutFile = getIntent().getStringExtra("Path");
        setContentView(R.layout.share_activity);

        backscreen();
        initads();

        mbacksscren1 = findViewById(R.id.img_back);
        mdl_AppInfo = findViewById(R.id.iv_delete);
        // Share text is the app name followed by a store link built from this app's package name.
        mshare_text = getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        File newFile = new File(moutFile);
        // The authority must match the FileProvider declared for the app, and the file must lie
        // inside its configured paths, or getUriForFile throws IllegalArgumentException.
        mshare_uri = FileProvider.getUriForFile(VideoShareActivity.this, "com.zallevex.photo.background.changer.video.editor", newFile);
        mbacksscren1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mbacksscren1.setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_insta)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_fb)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_twitter)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_wtsp)).setColorFilter(getResources().getColor(R.color.colorPrimary));
        ((ImageButton) findViewById(R.id.ib_more)).setColorFilter(getResources().getColor(R.color.colorPrimary));

        // Each app button passes one fixed package name to shareToPackage, which either shares
        // straight to that app or opens its store page.
        findViewById(R.id.ib_insta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(VideoShareActivity.this, "com.instagram.android");
            }
        });
        findViewById(R.id.ib_fb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(VideoShareActivity.this, "com.facebook.katana");
            }
        });
        findViewById(R.id.ib_twitter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(VideoShareActivity.this, "com.twitter.android");
            }
        });
        findViewById(R.id.ib_wtsp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToPackage(VideoShareActivity.this, "com.whatsapp");
            }
        });
        findViewById(R.id.ib_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the same text and stream with no target package, so the chooser lists
                // every app that accepts video.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.TEXT", mshare_text);
                intent.putExtra("android.intent.extra.STREAM", mshare_uri);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        // Delete flow starts here; DeleteClickListener picks the system prompt or the local dialog
        // by Android version.
        mdl_AppInfo.setOnClickListener(new DeleteClickListener(this));

        mactivity = this;
        findViewById(R.id.VideoViewRelative).setOnClickListener(this.playPauseListener);
        mvvScreen = findViewById(R.id.vvScreen);
        mswipMenu = findViewById(R.id.ivBtnPreview);
        mswipMenu.setOnClickListener(this.playPauseListener);
        mseekVideo = findViewById(R.id.seekVideo);
        mseekVideo.setOnSeekBarChangeListener(this);
        mtvSeekLeft = findViewById(R.id.tvSeekLeft);
        mtvSeekRight = findViewById(R.id.tvSeekRight);
        mvvScreen.setVideoPath(moutFile);
        // A thumbnail of the video stays as the background until playback first starts.
        bmp = new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(moutFile, 1));
        mvvScreen.setBackgroundDrawable(bmp);
        // Prepared, error and completion handling live in separate listener classes that receive
        // this activity.
        mvvScreen.setOnPreparedListener(new VideoSharePreparedListener(VideoShareActivity.this));
        mvvScreen.setOnErrorListener(new VideoShareErrorListener(VideoShareActivity.this));
        mvvScreen.setOnCompletionListener(new VideoShareCompletionListener(VideoShareActivity.this));
    }

    private void backscreen() {
        // Starts the ads SDK before initads creates and loads the banner.
        MobileAds.initialize(this, new MobileAdsInitListener());
    }

    // Shares the video with the given app, or opens its store page when it is not installed
    public static void shareToPackage(VideoShareActivity activity, String str) {
        boolean flag;
        try {
            // Throws NameNotFoundException when the package is not installed, which sends the flow
            // to the store page instead.
            activity.getPackageManager().getPackageInfo(str, 1);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        }
        if (flag) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.TEXT", activity.mshare_text);
            intent.putExtra("android.intent.extra.STREAM", activity.mshare_uri);
            // Setting the package limits the chooser to that one app.
            intent.setPackage(str);
            activity.startActivity(Intent.createChooser(intent, "Share"));
            return;
        }
        // For example, a missing package "com.whatsapp" opens the store URL ending in
        // "?id=com.whatsapp".
        String str2 = "https://play.google.com/store/apps/details?id=" + str;
        Intent intent2 = new Intent("android.intent.action.VIEW");
        intent2.setData(Uri.parse(str2));
        activity.startActivity(intent2);
    }

    @Override
    public final void onPause() {
        super.onPause();
        AdView adView = madView;
        // madView is null only if onCreate stopped before initads ran.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdView adView = madView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(128);
        AdView adView = madView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // Playback is stopped before leaving so the video does not keep playing while the activity
        // closes.
        if (mvvScreen != null && mvvScreen.isPlaying()) {
            mvvScreen.pause();
            mvvScreen.suspend();
        }
        try {
            // Removing the pending update stops progressUpdater from reposting after the screen is
            // gone.
            handler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
        }
        super.onBackPressed();
        finish();
    }

    private void initads() {
        mcontainer = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the layout container, then sized and loaded
        // below.
        madView = new AdView(this);
        madView.setAdUnitId(getString(R.string.Banner));
        mcontainer.addView(madView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The adaptive size takes the screen width in dp. For example, 1080 px at density 3.0
        // gives 360 dp. The size is set before loadAd because the request needs it.
        madView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
        madView.loadAd(adRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request started in requestDeleteVideo. RESULT_OK means the user
        // allowed the delete; any other answer leaves the screen open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(VideoShareActivity.this, "Video Deleted", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Asks the system to confirm deleting the video through MediaStore
    public static void requestDeleteVideo(VideoShareActivity activity, Uri uri) throws IntentSender.SendIntentException {
        System.out.println(">?>>>>>>>>>> uri " + uri.toString());
        ContentResolver contentResolver = activity.getContentResolver();
        List<Uri> arrayList = new ArrayList<>();
        // The single Uri is wrapped in a list because createDeleteRequest takes a collection of
        // Uris.
        Collections.addAll(arrayList, new Uri[]{uri});
        PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(contentResolver, arrayList);
        // The system shows its own confirmation, and the answer comes back to onActivityResult
        // with request code 100.
        activity.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 100, null, 0, 0, 0, null);
    }
}
