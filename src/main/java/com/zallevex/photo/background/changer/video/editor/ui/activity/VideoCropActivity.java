/*
 * Scrubs and previews a trim range of one video. onCreate reads the input duration with a
 * MediaMetadataRetriever and uses it as both seek bars' maximum, so seek progress values are
 * milliseconds. Moving either bar sets startMs or endMs, stops playback and shows that frame.
 * FramePlayer steps through the range on the main-thread Handler by decoding frames from the same
 * retriever. startMs, endMs and the player's position are shared between the seek callbacks and
 * the player, and all of them run on the main thread.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageView;

import java.util.Formatter;
import java.util.Locale;

import app.video.callbacks.FreeAspectRatioListener;
import app.video.callbacks.LandscapeRatioListener;
import app.video.callbacks.PortraitRatioListener;
import app.video.callbacks.Ratio169Listener;
import app.video.callbacks.Ratio43Listener;
import app.video.callbacks.SquareAspectRatioListener;
import app.video.callbacks.VideoCropBackListener;
import app.video.callbacks.VideoCropRefreshListener;
import app.video.callbacks.VideoCropSaveListener;
import app.video.callbacks.VideoCropToggleListener;
import timeformat.TimeFormatter;

/**
 * Video crop screen: shows the frames of VIDEO_CROP_INPUT_PATH under a crop window, lets the user
 * pick a ratio and trim a range (startMs to endMs) and play it; Save (VideoCropSaveListener) cuts
 * and crops it with ffmpeg into VIDEO_CROP_OUTPUT_PATH.
 */
public class VideoCropActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    public String inputPath, outputPath;
    /** The shortest range Save accepts, in milliseconds. */
    public String minDuration = "3000";
    public long startMs, endMs;
    /**
     * The builder and formatter are kept as fields and reused by every showTrim call instead of
     * being made each time.
     */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.US);
    public final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * FramePlayer's posts run there.
     */
    public final Handler handler = new Handler();
    public final FramePlayer player = new FramePlayer();
    public CropImageView cropView;
    public Button saveButton, backButton, resetButton, playButton;
    public SeekBar startSeek, endSeek;
    public TextView trimText;
    public View trimLayout, ratioLayout, controlsLayout, progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);
        inputPath = getIntent().getStringExtra("VIDEO_CROP_INPUT_PATH");
        outputPath = getIntent().getStringExtra("VIDEO_CROP_OUTPUT_PATH");
        cropView = findViewById(R.id.cropView);
        saveButton = findViewById(R.id.saveButton);
        backButton = findViewById(R.id.backButton);
        resetButton = findViewById(R.id.resetButton);
        playButton = findViewById(R.id.playButton);
        startSeek = findViewById(R.id.startSeek);
        endSeek = findViewById(R.id.endSeek);
        trimText = findViewById(R.id.trimText);
        trimLayout = findViewById(R.id.trimLayout);
        ratioLayout = findViewById(R.id.ratioLayout);
        controlsLayout = findViewById(R.id.controlsLayout);
        progressView = findViewById(R.id.progressView);

        saveButton.setOnClickListener(new VideoCropSaveListener(this));
        backButton.setOnClickListener(new VideoCropBackListener(this));
        resetButton.setOnClickListener(new VideoCropRefreshListener(this));
        playButton.setOnClickListener(new VideoCropToggleListener(this));
        findViewById(R.id.ratioFree).setOnClickListener(new FreeAspectRatioListener(this));
        findViewById(R.id.ratioSquare).setOnClickListener(new SquareAspectRatioListener(this));
        findViewById(R.id.ratio43).setOnClickListener(new Ratio43Listener(this));
        findViewById(R.id.ratio169).setOnClickListener(new Ratio169Listener(this));
        findViewById(R.id.ratioLandscape).setOnClickListener(new LandscapeRatioListener(this));
        findViewById(R.id.ratioPortrait).setOnClickListener(new PortraitRatioListener(this));

        // The data source must be set before the duration and frame lookups below and before any
        // playback.
        retriever.setDataSource(inputPath);
        // The duration comes back as a millisecond string, so endMs starts at the full length
        // while startMs stays at 0.
        endMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Frame times are in microseconds; 0 is the first frame.
        cropView.setImageBitmap(retriever.getFrameAtTime(0));
        // The int cast limits the range to about 24.8 days, far beyond any video.
        startSeek.setMax((int) endMs);
        endSeek.setMax((int) endMs);
        // The listeners are attached only after this, so setting the end bar does not fire
        // onProgressChanged and start a frame lookup during setup.
        endSeek.setProgress((int) endMs);
        startSeek.setOnSeekBarChangeListener(this);
        endSeek.setOnSeekBarChangeListener(this);
        showTrim();
    }

    /** Puts the crop window back at its default place and size for the current ratio. */
    public static void refreshCrop(VideoCropActivity activity) {
        // The static form lets a listener holding the activity call it directly.
        activity.cropView.resetWindow();
    }

    public void togglePlayback() {
        // Flipping the flag through setPlaying also relabels the button and starts or cancels the
        // frame loop.
        player.setPlaying(!player.playing);
    }

    // A trim handle moved: the range follows it and the frame there is shown.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == startSeek) {
            // fromUser is not checked, so changes made from code move the range as well.
            startMs = progress;
        } else {
            endMs = progress;
        }
        // Playback stops first so a pending run cannot replace the frame just scrubbed to.
        player.setPlaying(false);
        // showFrame also moves the player's position here, so Play resumes from this point if it
        // lies inside the range.
        player.showFrame(progress);
        showTrim();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void showTrim() {
        String start = TimeFormatter.formatTime(formatBuilder, formatter, startMs);
        trimText.setText(start + " - " + TimeFormatter.formatTime(formatBuilder, formatter, endMs));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping removes the pending run, so no frames are decoded while the screen is hidden.
        player.setPlaying(false);
    }

    /**
     * Plays the trimmed range without sound by showing its frames in the crop view, one every
     * 100 ms; the crop window stays where it is.
     */
    public final class FramePlayer implements Runnable {
        /**
         * playing tells togglePlayback which way to switch; positionMs is the next frame time to
         * show, in ms.
         */
        public boolean playing;
        public long positionMs;

        public void setPlaying(boolean playing) {
            this.playing = playing;
            playButton.setText(playing ? "Pause" : "Play");
            // Callbacks are removed before any new post, so only one run chain is ever pending.
            // Pressing Play twice therefore does not double the speed.
            handler.removeCallbacks(this);
            if (playing) {
                // A position outside the range restarts at its start. Example: position 9000 with
                // range 2000–8000 jumps to 2000.
                if (positionMs < startMs || positionMs >= endMs) {
                    positionMs = startMs;
                }
                handler.post(this);
            }
        }

        public void showFrame(long timeMs) {
            positionMs = timeMs;
            // null when the video has no frame there
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (frame != null) {
                // The field is assigned and the view redrawn, unlike onCreate's setImageBitmap
                // call.
                cropView.bitmap = frame;
                cropView.invalidate();
            }
        }

        @Override
        public void run() {
            showFrame(positionMs);
            // Frames are shown while the next step stays below endMs. With range 2000–2250 the
            // frames at 2000, 2100 and 2200 show, then the position returns to 2000 and playback
            // stops.
            if (positionMs + 100 < endMs) {
                positionMs += 100;
                handler.postDelayed(this, 100);
            } else {
                positionMs = startMs;
                setPlaying(false);
            }
        }
    }
}
