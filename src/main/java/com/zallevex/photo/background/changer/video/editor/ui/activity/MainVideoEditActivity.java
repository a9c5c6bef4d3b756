/*
 * Runs a video editing screen where a background video plays under a transparent frame of
 * stickers, and saving burns that frame onto the video. When online, background videos and sticker
 * packs come through Retrofit calls. AsyncTask downloaders write them to app storage and report
 * progress with publishProgress. Plain BaseAdapters list them, and their getView also records the
 * current category in shared fields. Image results from the picker, cropper, background remover
 * and eraser return through onActivityResult as a chain keyed by request code. Saving renders the
 * sticker frame to a PNG and passes it with the current videoPath to an ffmpeg overlay command.
 */
package com.zallevex.photo.background.changer.video.editor.ui.activity;

import Jni.FFmpegCmd;
import Jni.VideoUitls;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.zallevex.photo.background.changer.video.editor.R;
import com.zallevex.photo.background.changer.video.editor.beans.BackgrogundList.BackgroundListPOJO;
import com.zallevex.photo.background.changer.video.editor.beans.BackgroundCategory.BackgroungCategoryPOJO;
import com.zallevex.photo.background.changer.video.editor.beans.StickerCategory.StickerCategoryPOJO;
import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.BackgroundRemoveActivity;
import com.zallevex.photo.background.changer.video.editor.bgremove.sticker.StickerView;
import com.zallevex.photo.background.changer.video.editor.bgremove.sticker.TextStickerView;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageActivity;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageOptions;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageView;
import com.zallevex.photo.background.changer.video.editor.cropper.CropResults;
import com.zallevex.photo.background.changer.video.editor.view.HorizontalListView;
import com.zallevex.photo.background.changer.video.editor.view.RetrofitInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import basefilter.NoFilter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.video.callbacks.BitmapProcessingTask;
import app.video.callbacks.MainVideoEditMediaScanClient;
import app.video.callbacks.MainVideoEditSuccessListener;
import callbacks.MobileAdsInitListener;
import app.video.callbacks.SimpleDialogDismissListener;

import androidx.appcompat.app.AppCompatActivity;

import dialogs.DialogPositiveListener;
import dialogs.NoInternetDialogBuilder;

import filters.FilterItem;
import filters.FilterListAdapter;

import okhttp3.ResponseBody;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.google.gson.Gson;

import lut.LutFilter;
import lut.ResourceLutFilter;

import lutcore.CoordinateMapping;
import lutcore.LutLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import stickers.ImageSticker;
import stickers.TextSticker;

import android.view.ContextThemeWrapper;

import utils.ExternalStorageResolver;
import utils.RetrofitClient;

/**
 * The activity is its own FilterListAdapter listener, so a tap in the effect list comes straight
 * back to onFilterSelected with the chosen FilterItem.
 */
public class MainVideoEditActivity extends AppCompatActivity implements FilterListAdapter.OnFilterSelectedListener {


    /**
     * Request codes for startActivityForResult, which onActivityResult compares one by one.
     * Several results start the next step: SELECT_PICTURE leads to CROP_IMAGE, then BG_REMOVE,
     * then BG_TEXT_REMOVE, and SELECT_VIDEO leads to VIDEO_CROPPER. The values only need to differ
     * from each other.
     */
    private static final int SELECT_PICTURE = 101;
    private static final int SELECT_VIDEO = 205;
    private static final int VIDEO_CROPPER = 789;
    private static final int CROP_IMAGE = 203;
    private static final int BG_REMOVE = 305;
    /**
     * BG_IMAGE_REMOVE belongs to the sticker edit handle, not to the picker chain: its result
     * replaces the selected image sticker's bitmap in place.
     */
    private static final int BG_TEXT_REMOVE = 405;
    private static final int BG_IMAGE_REMOVE = 444;
    /**
     * Two overlay layers inside stickerFrame. stickerPanel holds the image set by setCutOutBitmap.
     * textStickerPanel holds every sticker made by addSticker, including bitmaps picked from the
     * sticker lists.
     */
    public StickerView stickerPanel;
    public TextStickerView textStickerPanel;
    public FrameLayout stickerFrame;
    public VideoView videoView;

    public SeekBar alphaSeekBar;
    public ImageView videoThumb, videoThumb2;
    public ConstraintLayout backgroundPanel, opacityPanel;
    public ConstraintLayout stickerPanelLayout, effectPanel;
    public ImageButton backgroundButton, stickerButton, effectButton, textButton, saveButton, galleryButton, videoButton;
    public HorizontalListView backgroundListView, backgroundOfflineListView;
    public TextView noVideoText;
    public HorizontalListView stickerListView, stickerOfflineListView;
    /**
     * Source for the save step. It starts as a resource URI and is replaced in onCreate by the
     * copied v0.mp4 file path. Later it can become a downloaded, picked and cropped, or offline
     * background. SaveVideoTask hands whatever it holds to ffmpeg.
     */
    public String videoPath;
    /**
     * Written as a side effect by the adapters' getView, from the second-to-last path segment of
     * each bound row. Each therefore holds the category of the row bound last, and click handlers
     * and BackgroundDownloadTask read them from there.
     */
    public String selectedBackgroundCategory, selectedStickerCategory;
    public TabLayout backgroundTabs, backgroundOfflineTabs;
    public TabLayout stickerTabs, stickerOfflineTabs;
    public BackgroungCategoryPOJO backgroundCategories;
    public StickerCategoryPOJO stickerCategories;
    public BackgroundListPOJO backgroundList;
    /**
     * Button tints. All four tool buttons get unselectedColor before any panel change, and
     * selectedColor then marks the button whose panel was opened.
     */
    public int selectedColor, unselectedColor;
    public ArrayList<String> offlineBackgroundCategories = new ArrayList<>();
    public ArrayList<String> offlineStickerCategories = new ArrayList<>();
    /**
     * stickerPaths is filled by StickerUnzipTask from the unpacked folder and read by
     * stickerListView clicks for downloaded packs. backgroundTabPaths is replaced on every online
     * tab selection.
     */
    public ArrayList<String> stickerPaths, backgroundTabPaths;
    public InterstitialAd interstitialAd;
    public DownloadableBackgroundAdapter backgroundAdapter;
    public ProgressDialog progressDialog;
    public Button stickerDownloadArrow;
    /**
     * Shared between the two sticker tasks. StickerDownloadTask writes the archive under
     * stickerFileName, and StickerUnzipTask reads that file and joins stickerFolderName directly
     * to each entry name, with no separator.
     */
    public String stickerFileName, stickerFolderName;
    /**
     * Static flag checked in onResume. When it is true, the text bitmap file becomes a new
     * sticker, and the flag is then cleared.
     */
    public static boolean returnFromTextEdit;
    /**
     * doInBackground publishes progress through these fields rather than through this. Each field
     * must therefore point at the running task instance before execute is called.
     */
    public BackgroundDownloadTask backgroundDownloadTask;
    public StickerDownloadTask stickerDownloadTask;
    public String backgroundFileName;
    /**
     * The last directory entry met while unzipping. It is null before a run, and stays null when
     * the archive holds no directory entry.
     */
    public File unpackedDir;
    public Dialog processDialog;
    public MediaScannerConnection mediaScanner;
    /**
     * An empty string means the last save could not write the frame PNG.
     * SaveVideoTask.onPostExecute starts encoding only when it is not empty.
     */
    public String savedImagePath = "";
    public SharedPreferences prefs;
    public ProgressBar busyProgress;
    public FilterItem filterItem;
    /**
     * After an image sticker is selected, both fields name that sticker's own bitmap object. The
     * BG_TEXT_REMOVE and BG_IMAGE_REMOVE results replace currentBitmap with a freshly decoded
     * file.
     */
    public Bitmap currentBitmap, stickerSourceBitmap;
    /**
     * Each selection listener sets its own field and sets the other one to null, so after a
     * selection callback only one of the two is set.
     */
    public TextSticker selectedTextSticker;
    public ImageSticker selectedImageSticker;

    // Filters

    public FilterListAdapter filterAdapter;
    /**
     * The effect list rows, in order. FilterLoadTask fills the list on a background thread before
     * the adapter exists, and the shown code adds nothing after the adapter is attached.
     */
    public final LinkedList<FilterItem> effectFilters = new LinkedList<>();
    public RecyclerView filterRecyclerView;

    /**
     * Each filter is wrapped in a FilterItem, and the order of these calls is the row order
     * filterAdapter shows.
     */
    public void addFilter(LutFilter lutFilter) {
        effectFilters.add(new FilterItem(lutFilter));
    }

    /**
     * A tap in the effect list: the picked filter is kept for BitmapProcessingTask, which applies
     * it to the selected sticker off the main thread.
     */
    @Override
    public void onFilterSelected(FilterItem item) {
        filterItem = item;
        new BitmapProcessingTask(this).execute();
    }

    /**
     * Wires the screen in this order: sticker listeners, views hidden, the first video and its
     * frame sizing, asset and video copies, the initial cut-out bitmap, then every button, tab,
     * list and seek bar handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_background_activity);

        selectedColor = getResources().getColor(R.color.colorButtonTintUnpress);
        unselectedColor = getResources().getColor(R.color.colorPrimary);
        // A private preferences file named USER holds the category lists as JSON under
        // SetBackgeound and SetSticker for offline use. onResume reads the default preferences
        // file instead.
        prefs = MainVideoEditActivity.this.getSharedPreferences("USER", MODE_PRIVATE);
        offlineBackgroundCategories = new ArrayList<>();
        offlineStickerCategories = new ArrayList<>();
        stickerPanel = findViewById(R.id.sticker_panel);
        textStickerPanel = findViewById(R.id.sticker_panel_text);
        busyProgress = findViewById(R.id.pb_busy);
        filterRecyclerView = findViewById(R.id.rv_filters);

        // Starts building the filters at once. The effect panel's RecyclerView has no adapter
        // until onPostExecute runs.
        new FilterLoadTask().execute();

        stickerPanel.setEditListener(new StickerView.EditListener() {

            @Override
            public void onImageStickerSelected(ImageSticker sticker) {
                // All four tool button tints are reset first, so no tool button stays highlighted
                // after a sticker is picked.
                stickerButton.setColorFilter(unselectedColor);
                backgroundButton.setColorFilter(unselectedColor);
                textButton.setColorFilter(unselectedColor);
                effectButton.setColorFilter(unselectedColor);
                // A selected sticker opens only the opacity panel and closes the other panels. A
                // deselected one just hides the opacity panel and leaves the rest as they were.
                if (sticker.isSelected) {
                    opacityPanel.setVisibility(View.VISIBLE);
                    backgroundPanel.setVisibility(View.GONE);
                    stickerPanelLayout.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                } else {
                    opacityPanel.setVisibility(View.GONE);
                }
                // The source bitmap is kept so the edit handle can write the sticker's pixels out.
                // The text selection is cleared so that only one panel has an active sticker.
                selectedImageSticker = sticker;
                stickerSourceBitmap = sticker.bitmap;
                currentBitmap = stickerSourceBitmap;
                if (selectedTextSticker != null) {
                    selectedTextSticker.unselect();
                    textStickerPanel.clearStickerBitmaps();
                }
                selectedTextSticker = null;

            }

            @Override
            public void onEditRequested() {

                // The selected sticker's source bitmap is written to files/temp12.png, which
                // EraserActivity opens by path. Its BG_IMAGE_REMOVE result then replaces that same
                // sticker's bitmap.
                Intent imageRemoveIntent = new Intent(MainVideoEditActivity.this, EraserActivity.class);
                Bitmap bm = stickerSourceBitmap;
                // The leading slash does not make the path absolute: java.io.File treats the child
                // as relative to getFilesDir().
                File f = new File(getFilesDir(), "/temp12.png");
                String path = "";
                try {
                    // If opening or compressing fails, path stays empty and the eraser is still
                    // started, with an empty ERASE_IMAGE_PATH.
                    FileOutputStream fos = new FileOutputStream(f);

                    try {
                        // PNG keeps the alpha channel. The quality value 100 has no effect,
                        // because PNG is lossless.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        String result = f.toString();

                        /* Scan the file so it appears in the gallery */
                        mediaScanner = new MediaScannerConnection(MainVideoEditActivity.this,
                                new MainVideoEditMediaScanClient(MainVideoEditActivity.this, result));
                        mediaScanner.connect();
                        path = f.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imageRemoveIntent.putExtra("ERASE_IMAGE_PATH", path);
                imageRemoveIntent.putExtra("ERASE_IMAGE_FROM_EDIT", true);
                startActivityForResult(imageRemoveIntent, BG_IMAGE_REMOVE);
            }


        });

        // StickerEditCallback already supplies onStickerStateChanged and the activity reference,
        // so only the selection callback is written here.
        textStickerPanel.setEditListener(new StickerEditCallback() {

            @Override
            public void onTextStickerSelected(TextSticker sticker) {
                stickerButton.setColorFilter(unselectedColor);
                backgroundButton.setColorFilter(unselectedColor);
                textButton.setColorFilter(unselectedColor);
                effectButton.setColorFilter(unselectedColor);
                // Same panel rule as for image stickers: only a selected sticker opens the opacity
                // panel.
                if (sticker.isSelected) {
                    opacityPanel.setVisibility(View.VISIBLE);
                    backgroundPanel.setVisibility(View.GONE);
                    stickerPanelLayout.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                } else {
                    opacityPanel.setVisibility(View.GONE);
                }

                // The image sticker is unselected and its panel redrawn, so at most one sticker
                // across both panels is drawn as selected.
                selectedTextSticker = sticker;
                if (selectedImageSticker != null) {
                    selectedImageSticker.unselect();
                    stickerPanel.refresh();
                }

                selectedImageSticker = null;
            }
        });

        alphaSeekBar = findViewById(R.id.seekBarAlpha);

        backgroundListView = findViewById(R.id.listview);
        backgroundOfflineListView = findViewById(R.id.listview_offline);
        noVideoText = (TextView) findViewById(R.id.tv_novideo);
        stickerListView = findViewById(R.id.listSticker);
        stickerOfflineListView = findViewById(R.id.listSticker_offline);
        backgroundTabs = (TabLayout) findViewById(R.id.tabs_background);
        backgroundOfflineTabs = (TabLayout) findViewById(R.id.tabs_backgroundoffline);
        stickerTabs = (TabLayout) findViewById(R.id.tabs_sticker);
        stickerOfflineTabs = (TabLayout) findViewById(R.id.tabs_sticker_offline);

        stickerPanelLayout = (ConstraintLayout) findViewById(R.id.rl_sticker);
        effectPanel = (ConstraintLayout) findViewById(R.id.rl_effect);
        opacityPanel = (ConstraintLayout) findViewById(R.id.rl_opacity);
        backgroundPanel = (ConstraintLayout) findViewById(R.id.rl_background);
        stickerDownloadArrow = (Button) findViewById(R.id.iv_StickerDownloadArrow);
        stickerButton = (ImageButton) findViewById(R.id.buttonSticker);
        backgroundButton = (ImageButton) findViewById(R.id.buttonBackground);
        effectButton = (ImageButton) findViewById(R.id.buttonEffect);
        textButton = (ImageButton) findViewById(R.id.buttonText);
        saveButton = (ImageButton) findViewById(R.id.buttonSave);
        galleryButton = (ImageButton) findViewById(R.id.buttonGallery);
        videoButton = (ImageButton) findViewById(R.id.buttonVideo);
        // Every panel, list and the empty-state text start hidden. The tool buttons open them
        // later.
        backgroundListView.setVisibility(View.GONE);
        noVideoText.setVisibility(View.GONE);
        backgroundOfflineListView.setVisibility(View.GONE);
        stickerDownloadArrow.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        stickerPanelLayout.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        opacityPanel.setVisibility(View.GONE);
        stickerButton.setColorFilter(unselectedColor);
        backgroundButton.setColorFilter(unselectedColor);
        textButton.setColorFilter(unselectedColor);
        effectButton.setColorFilter(unselectedColor);

        stickerFrame = (FrameLayout) findViewById(R.id.frameLayoutSticker);
        videoThumb = (ImageView) findViewById(R.id.iv_videoThumb);
        videoThumb2 = (ImageView) findViewById(R.id.iv_videoThumb2);
        // The frame stays transparent so the video shows through. bringToFront raises it above its
        // siblings, so the stickers draw over the VideoView.
        stickerFrame.setBackgroundColor(Color.TRANSPARENT);
        stickerFrame.bringToFront();

        // Creates the VideoBackgroundChanger folder under internal files; mkdirs does nothing when
        // the folder already exists.
        File videosDir = new File(getFilesDir() + File.separator + "VideoBackgroundChanger");
        videosDir.mkdirs();
        List<String> imageUrls = new ArrayList<>();
        videoView = findViewById(R.id.videoView);
        videoView.setOnPreparedListener(new LoopingPreparedListener());
        videoView.setOnClickListener(new NoOpClickListener());

        // The first playback source is a URI into the app's own resources, built from the package
        // name and a fixed resource id. It is replaced by a file path a few steps below, after
        // playback has already started.
        videoPath = "android.resource://" + getPackageName() + "/2131623936";
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();

        try {
            // Reads one frame 100000 µs (0.1 s) in, with option 0 (OPTION_PREVIOUS_SYNC). The
            // frame is used to learn the video's orientation and as the placeholder thumbnail.
            MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
            mMMR.setDataSource(MainVideoEditActivity.this, Uri.parse(videoPath));
            Bitmap bitmapVideo = mMMR.getFrameAtTime(100000, 0);
            // A frame taller than it is wide goes to videoThumb2, any other to videoThumb. For
            // example, a 720×1280 frame is portrait and uses videoThumb2. Whichever thumb is used
            // sets the size of both stickerFrame and videoView.
            if (bitmapVideo.getHeight() > bitmapVideo.getWidth()) {
                videoThumb2.setImageBitmap(bitmapVideo);
                // Posted so it runs after layout, when the thumb has a measured size. Calling
                // getHeight() directly here would give 0 before the first layout pass.
                videoThumb2.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerFrame.getLayoutParams().height = videoThumb2.getHeight();
                        stickerFrame.getLayoutParams().width = videoThumb2.getWidth();
                        videoView.getLayoutParams().height = videoThumb2.getHeight();
                        videoView.getLayoutParams().width = videoThumb2.getWidth();
                        // The cut-out is placed in the same runnable, before the frame is laid
                        // out at its new size; the panel keeps it about its centre.
                        setCutOutBitmap(BitmapFactory.decodeFile(getFilesDir() + "/temporary_new_cut_out_tai.png"), true);
                    }
                });
            } else {
                videoThumb.setImageBitmap(bitmapVideo);
                videoThumb.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerFrame.getLayoutParams().height = videoThumb.getHeight();
                        stickerFrame.getLayoutParams().width = videoThumb.getWidth();
                        videoView.getLayoutParams().height = videoThumb.getHeight();
                        videoView.getLayoutParams().width = videoThumb.getWidth();
                        setCutOutBitmap(BitmapFactory.decodeFile(getFilesDir() + "/temporary_new_cut_out_tai.png"), true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stickerFrame.bringToFront();


        try {
            // On every start the asset stickers are copied and the bundled video is written out,
            // overwriting earlier copies. Both steps come before currentBitmap is read below.
            copyAssetStickers();
            // Copies raw resource v0 to Default/v0.mp4 in the download folder, 1024 bytes at a
            // time, so that videoPath below names a real file that ffmpeg can read.
            final String fileName = String.valueOf(ExternalStorageResolver.getFile(MainVideoEditActivity.this, getString(R.string.download_folder_name) + File.separator + "Default", "v0.mp4"));
            InputStream in = getResources().openRawResource(R.raw.v0);
            FileOutputStream out = new FileOutputStream(fileName);
            byte[] buff = new byte[1024];
            int read = 0;
            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            // From here on a save uses this file by default, while the view keeps playing the
            // resource URI set earlier.
            videoPath = String.valueOf(ExternalStorageResolver.getFile(MainVideoEditActivity.this, String.valueOf(getString(R.string.download_folder_name) + File.separator + "Default"), "v0.mp4"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The cut-out PNG must already exist in the files folder. decodeFile returns null for a
        // missing or unreadable file, and copy would then throw. The copy is a mutable ARGB_8888
        // bitmap.
        currentBitmap = BitmapFactory.decodeFile(getFilesDir() + "/temporary_new_cut_out_tai.png").copy(Bitmap.Config.ARGB_8888, true);
        currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        currentBitmap.copy(Bitmap.Config.ARGB_8888, true);


        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerButton.setColorFilter(unselectedColor);
                backgroundButton.setColorFilter(unselectedColor);
                textButton.setColorFilter(unselectedColor);
                effectButton.setColorFilter(unselectedColor);

                // The effect panel opens only while an image sticker is selected, because the
                // filters act on that sticker. With no sticker selected, the click only resets the
                // tints.
                if (selectedImageSticker != null && selectedImageSticker.isSelected) {
                    if (effectPanel.getVisibility() == View.VISIBLE) {
                        effectPanel.setVisibility(View.GONE);
                        opacityPanel.setVisibility(View.GONE);
                        backgroundPanel.setVisibility(View.GONE);
                        stickerPanelLayout.setVisibility(View.GONE);
                    } else {
                        effectPanel.setVisibility(View.VISIBLE);
                        opacityPanel.setVisibility(View.GONE);
                        backgroundPanel.setVisibility(View.GONE);
                        stickerPanelLayout.setVisibility(View.GONE);

                        stickerButton.setColorFilter(unselectedColor);
                        effectButton.setColorFilter(selectedColor);
                    }
                }


            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK goes through a chooser. The chosen image comes back under
                // SELECT_PICTURE and starts the crop step.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                Intent chooserIntent = Intent.createChooser(intent, "Select Image");
                startActivityForResult(chooserIntent, SELECT_PICTURE);

            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen video comes back under SELECT_VIDEO and is sent to VideoCropActivity
                // before it plays.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_PICK);
                Intent chooserIntent = Intent.createChooser(intent, "Select Video");
                startActivityForResult(chooserIntent, SELECT_VIDEO);

            }
        });


        stickerButton.setOnClickListener(new StickerPanelClickListener(MainVideoEditActivity.this));


        // Reselecting a tab runs the same handler, so tapping the current offline tab lists its
        // folder again, for example after a download.
        backgroundOfflineTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onBackgroundOfflineTabSelected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onBackgroundOfflineTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        backgroundTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new list is made on each selection, so no paths from the previously selected
                // category carry over.
                backgroundTabPaths = new ArrayList<>();
                backgroundTabPaths.clear();
                // Tab 0 is the local Default folder, listed from disk with download markers. Tabs
                // 1..n map to posts index i - 1, because the category list was built with Default
                // in front. For tab 3 the request uses posts.get(2).getLink().
                if (tab.getPosition() == 0) {
                    backgroundOfflineListView.setVisibility(View.GONE);
                    backgroundListView.setVisibility(View.VISIBLE);
                    backgroundAdapter = new DownloadableBackgroundAdapter(MainVideoEditActivity.this, listBackgroundFiles("Default"));
                    backgroundListView.setAdapter(backgroundAdapter);
                }
                // Only one i can equal the tab position, so each selection starts at most one
                // request.
                for (int i = 1; i <= backgroundCategories.getPosts().size(); i++) {
                    if (tab.getPosition() == i) {
                        String categoryUrl = backgroundCategories.getPosts().get(i - 1).getLink();
                        // The shared field is replaced, so later show and dismiss calls act on
                        // this new dialog.
                        progressDialog = new ProgressDialog(new ContextThemeWrapper(MainVideoEditActivity.this, R.style.Theme_CustomDialog));
                        progressDialog.setMessage("Loading..");
                        progressDialog.show();
                        progressDialog.setCancelable(false);
                        RetrofitInterface api = RetrofitClient.getApi(SplashActivity.VarietyZoneData());
                        Call<BackgroundListPOJO> call = api.getBackgroundList(categoryUrl);
                        call.enqueue(new BackgroundListCallback(MainVideoEditActivity.this));

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        stickerOfflineTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onStickerOfflineTabSelected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onStickerOfflineTabSelected(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        stickerTabs.setOnTabSelectedListener(new StickerTabSelectedListener(MainVideoEditActivity.this));

        backgroundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerButton.setColorFilter(unselectedColor);
                backgroundButton.setColorFilter(unselectedColor);
                textButton.setColorFilter(unselectedColor);
                effectButton.setColorFilter(unselectedColor);
                // Toggle. A visible background panel is closed along with the others. Otherwise
                // the panel opens and shows online tabs, saved offline tabs, or a no-network
                // dialog.
                if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                    stickerPanelLayout.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                } else {
                    backgroundPanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    stickerPanelLayout.setVisibility(View.GONE);


                    backgroundButton.setColorFilter(selectedColor);
                    // Both checks must pass: some network reports CONNECTED, and the active
                    // network has the INTERNET capability.
                    if (isNetworkConnected(MainVideoEditActivity.this) && hasInternetCapability(MainVideoEditActivity.this)) {
                        backgroundOfflineTabs.setVisibility(View.GONE);
                        backgroundTabs.setVisibility(View.VISIBLE);
                        loadBackgroundCategories();
                    } else {
                        // Offline with a saved list: the tabs are rebuilt from the JSON stored by
                        // the last online category load, which puts Default first.
                        if (getSavedBackgroundCategories().size() != 0) {
                            backgroundTabs.setVisibility(View.GONE);
                            backgroundOfflineTabs.setVisibility(View.VISIBLE);
                            offlineBackgroundCategories.clear();
                            offlineBackgroundCategories.addAll(getSavedBackgroundCategories());
                            ArrayList<String> categories = offlineBackgroundCategories;
                            // All old tabs are removed first, so opening the panel again does not
                            // add duplicates.
                            backgroundOfflineTabs.removeAllTabs();
                            for (int i = 0; i < categories.size(); i++) {
                                TabLayout.Tab tabItem = backgroundOfflineTabs.newTab();
                                tabItem.setText(categories.get(i));
                                // adds the tab at the end and selects it when it is the first one
                                ArrayList<TabLayout.Tab> tabs = backgroundOfflineTabs.tabs;
                                boolean wasEmpty = tabs.isEmpty();
                                int position = tabs.size();
                                // The tab must come from this TabLayout's newTab; a tab whose
                                // parent is another layout is rejected with
                                // IllegalArgumentException.
                                if (tabItem.parent != backgroundOfflineTabs) {
                                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                                }
                                tabItem.position = position;
                                tabs.add(position, tabItem);
                                int tabCount = tabs.size();
                                // The tab is appended at the end, so tabCount is position + 1 and
                                // the renumbering loop has no later tabs to visit.
                                // indicatorPosition is therefore set to -1 before any selection.
                                int selectedIndex = -1;
                                for (int j = position + 1; j < tabCount; j++) {
                                    if (tabs.get(j).position == backgroundOfflineTabs.indicatorPosition) {
                                        selectedIndex = j;
                                    }
                                    tabs.get(j).position = j;
                                }
                                backgroundOfflineTabs.indicatorPosition = selectedIndex;
                                TabLayout.TabView tabView = tabItem.view;
                                tabView.setSelected(false);
                                tabView.setActivated(false);
                                int tabIndex = tabItem.position;
                                // -2 and -1 are WRAP_CONTENT and MATCH_PARENT. In MODE_FIXED with
                                // GRAVITY_FILL each tab gets width 0 and weight 1, so four tabs
                                // split the strip into equal quarters. Otherwise each tab wraps
                                // its text.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                                float weight;
                                if (backgroundOfflineTabs.mode == TabLayout.MODE_FIXED && backgroundOfflineTabs.tabGravity == TabLayout.GRAVITY_FILL) {
                                    params.width = 0;
                                    weight = 1.0F;
                                } else {
                                    params.width = -2;
                                    weight = 0.0F;
                                }
                                params.weight = weight;
                                backgroundOfflineTabs.tabStrip.addView(tabView, tabIndex, params);
                                // Selecting the first tab fires the tab listener, so the first
                                // category is listed without a tap.
                                if (wasEmpty) {
                                    TabLayout parentTabs = tabItem.parent;
                                    if (parentTabs == null) {
                                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                                    }
                                    parentTabs.selectTab(tabItem, true);
                                }
                                // Normal tab text is gray and the selected tab's text is
                                // colorPrimaryDark. The colours are set again after each tab is
                                // added.
                                TabLayout backgroundOfflineTabs = MainVideoEditActivity.this.backgroundOfflineTabs;
                                int normal = getResources().getColor(R.color.colorGray);
                                int selected = getResources().getColor(R.color.colorPrimaryDark);
                                backgroundOfflineTabs.setTabTextColors(TabLayout.createColorStateList(normal, selected));
                            }
                            // Until a tab is clicked, the offline list shows the Default folder.
                            backgroundListView.setVisibility(View.GONE);
                            backgroundOfflineListView.setVisibility(View.VISIBLE);
                            noVideoText.setVisibility(View.GONE);
                            BackgroundListAdapter adapter = new BackgroundListAdapter(MainVideoEditActivity.this, listBackgroundFiles("Default"));
                            backgroundOfflineListView.setAdapter(adapter);
                        } else {
                            // No network and no saved categories: both tab rows are hidden and a
                            // dialog with a GIF is shown, while the Default folder still fills the
                            // offline list.
                            backgroundTabs.setVisibility(View.GONE);
                            backgroundOfflineTabs.setVisibility(View.GONE);
                            NoInternetDialogBuilder builder = new NoInternetDialogBuilder(MainVideoEditActivity.this);
                            builder.title = getString(R.string.app_name);
                            builder.message = "Connect to wifi or mobile data to get more videos.";
                            builder.buttonColor = R.color.colorPrimary;
                            builder.positiveText = "Ok";
                            builder.gifResource = R.drawable.gif2;
                            builder.cancelable = true;
                            builder.positiveListener = new NoOpDialogListener();
                            builder.negativeListener = new NoOpDialogListener();
                            builder.show();
                            backgroundListView.setVisibility(View.GONE);
                            backgroundOfflineListView.setVisibility(View.VISIBLE);
                            noVideoText.setVisibility(View.GONE);
                            BackgroundListAdapter adapter = new BackgroundListAdapter(MainVideoEditActivity.this, listBackgroundFiles("Default"));
                            backgroundOfflineListView.setAdapter(adapter);
                        }
                    }

                }

            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result code is used here. onResume checks returnFromTextEdit and, when it is
                // set, reads the text bitmap file.
                textButton.setImageResource(R.drawable.selector_add_text);
                startActivity(new Intent(MainVideoEditActivity.this, EditText_Activity.class));
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the frame is captured and stays stopped until onResume
                // starts it again.
                videoView.stopPlayback();
                stickerPanel.clearFocus();
                textStickerPanel.clearFocus();
                // Both panels are unselected and redrawn, so the capture below shows no sticker in
                // its selected state.
                if (selectedTextSticker != null) {
                    selectedTextSticker.unselect();
                    textStickerPanel.clearStickerBitmaps();
                }
                if (selectedImageSticker != null) {
                    selectedImageSticker.unselect();
                    stickerPanel.refresh();
                }
                View view = stickerFrame;
                // The bitmap matches stickerFrame's current size, which the resize runnables set
                // from the thumbnail. A frame with zero width or height makes createBitmap throw.
                Bitmap bitmapFromView = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapFromView);
                // stickerFrame was given a transparent colour in onCreate, so it has a background
                // drawable and empty areas stay transparent in the overlay PNG. White is drawn
                // only for a view with no background.
                Drawable backgroundDrawable = view.getBackground();
                if (backgroundDrawable != null) {
                    backgroundDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                view.draw(canvas);

                // The task's constructor shows the Saving dialog at once on the main thread. The
                // PNG is written in doInBackground, and encoding starts in onPostExecute.
                MainVideoEditActivity.SaveVideoTask saveTask = new MainVideoEditActivity.SaveVideoTask(bitmapFromView, MainVideoEditActivity.this);
                saveTask.execute();

            }
        });

        backgroundListView.setOnItemClickListener(new BackgroundItemClickListener(MainVideoEditActivity.this));
        backgroundOfflineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows are looked up by position in listBackgroundPaths, since the adapter's
                // getItem returns null. The folder listed is the category of the last row the
                // adapter bound.
                ArrayList<String> items = listBackgroundPaths(selectedBackgroundCategory);
                loadVideoAndThumbnail(items.get(i));
                videoPath = items.get(i);
            }
        });


        stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<String> list;
                // Rows of the bundled set live in DefaultDefault, so their category segment is
                // DefaultDefault, and the list is read from disk with plain paths. Any other
                // category uses stickerPaths from the last unzip.
                if (selectedStickerCategory.equals("DefaultDefault")) {
                    list = listStickerFiles(selectedStickerCategory, true);
                } else {
                    list = stickerPaths;
                }
                Bitmap stickerBitmap = BitmapFactory.decodeFile((String) list.get(i));
                addSticker(stickerBitmap);

            }
        });

        stickerOfflineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ArrayList<String> list = listStickerFiles(selectedStickerCategory, true);
                Bitmap stickerBitmap = BitmapFactory.decodeFile((String) list.get(i));
                addSticker(stickerBitmap);

            }
        });

        // Alpha runs from 0 (transparent) to 255 (opaque), and the bar starts fully opaque.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The two branches are independent: each writes the alpha to its own selected
                // sticker and redraws its own panel.
                if (selectedTextSticker != null) {
                    System.out.println("=====>>>setAlpha :: " + progress);
                    selectedTextSticker.alpha = progress;
                    selectedTextSticker.draw(new Canvas());
                    textStickerPanel.clearStickerBitmaps();
                }
                if (selectedImageSticker != null) {
                    System.out.println("=====>>>setAlpha :: " + progress);
                    selectedImageSticker.alpha = progress;
                    selectedImageSticker.draw(new Canvas());
                    stickerPanel.refresh();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Builds every FilterItem off the main thread, then attaches the adapter on the main thread in
     * onPostExecute.
     */
    public class FilterLoadTask extends AsyncTask<Void, String, Void> {
        @Override
        public Void doInBackground(Void... strings) {
            Resources res = getResources();

            // Each Builder is reused. build reads lutResource at the moment it is called, so
            // changing the field and calling build again makes a new filter from the next LUT
            // image.
            ResourceLutFilter.Builder builder = new ResourceLutFilter.Builder();
            builder.colorAxes = CoordinateMapping.Axes.RGB_TO_XYZ;
            builder.resources = res;

            ResourceLutFilter.Builder builder2 = new ResourceLutFilter.Builder();
            builder2.colorAxes = CoordinateMapping.Axes.RGB_TO_YZX;
            builder2.resources = res;

            // builderHald reads its LUT in HALD layout, while the other builders leave lutMode
            // unset.
            ResourceLutFilter.Builder builderHald = new ResourceLutFilter.Builder();
            builderHald.colorAxes = CoordinateMapping.Axes.RGB_TO_XYZ;
            builderHald.resources = res;
            builderHald.lutMode = LutLayout.Mode.HALD;

            // NoFilter is added first and so becomes row 0 of the effect list.
            addFilter(new NoFilter());

            ResourceLutFilter.Builder builder1 = new ResourceLutFilter.Builder();
            builder1.colorAxes = CoordinateMapping.Axes.GUESS_AXES;
            builder1.resources = res;
            builder1.lutResource = R.drawable.sqr_1;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_2;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_3;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_8;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_9;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_10;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_12;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_13;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_15;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_18;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_22;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_23;
            addFilter(builder1.build());
            builder1.lutResource = R.drawable.sqr_28;
            addFilter(builder1.build());

            builder.lutResource = R.drawable.filter_square_8_02;
            addFilter(builder.build());
            builder.lutResource = R.drawable.filter_square_8_03;
            addFilter(builder.build());
            builder.lutResource = R.drawable.filter_square_8_05;
            addFilter(builder.build());
            builder.lutResource = R.drawable.filter_square_8_08;
            addFilter(builder.build());
            builder.lutResource = R.drawable.filter_square_8_09;
            addFilter(builder.build());
            builder.lutResource = R.drawable.sqr10_natural;
            addFilter(builder.build());
            builder.lutResource = R.drawable.sqr19_warm;
            addFilter(builder.build());
            builder.lutResource = R.drawable.sqr20_young;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00005;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00008;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00007;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00010;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00018;
            addFilter(builder.build());
            builder.lutResource = R.drawable.filter_wide_4_02;
            addFilter(builder.build());
            builder.lutResource = R.drawable.glossau;
            addFilter(builder.build());
            builder.lutResource = R.drawable.horrorblue;
            addFilter(builder.build());
            builder.lutResource = R.drawable.kodak_elite_chrome_400;
            addFilter(builder.build());
            builder.lutResource = R.drawable.kodak_elite_color_400;
            addFilter(builder.build());
            builder.lutResource = R.drawable.kodak_kodachrome_64_generic;
            addFilter(builder.build());
            builder.lutResource = R.drawable.kodak_portra_160_4;
            addFilter(builder.build());
            builder.lutResource = R.drawable.kodak_portra_400_nc_4;
            addFilter(builder.build());

            ResourceLutFilter.Builder builderLut = new ResourceLutFilter.Builder();
            builderLut.colorAxes = CoordinateMapping.Axes.RGB_TO_XYZ;
            builderLut.resources = res;

            builder.lutResource = R.drawable.indoxides;
            addFilter(builder.build());
            builder.lutResource = R.drawable.ilford_hp5_plus_400;
            addFilter(builder.build());
            builder.lutResource = R.drawable.effect_00009;

            addFilter(builder.build());
            // sqr_30 is built with builder1, so it uses GUESS_AXES even though it sits among the
            // RGB_TO_XYZ rows.
            builder1.lutResource = R.drawable.sqr_30;
            addFilter(builder1.build());
            builder.lutResource = R.drawable.ilford_xp2;
            addFilter(builder.build());

            builder.lutResource = R.drawable.futuristicbleak4;
            addFilter(builder.build());
            builderHald.lutResource = R.drawable.filter_hald_8_04;

            addFilter(builderHald.build());
            builder.lutResource = R.drawable.effect_00009;
            addFilter(builder.build());


            // The effect bitmap is decoded once and given to the adapter, together with the filter
            // list and this activity as listener.
            Bitmap effectBitmap = BitmapFactory.decodeResource(MainVideoEditActivity.this.getResources(), R.drawable.effect);
            filterAdapter = new FilterListAdapter(effectFilters, effectBitmap, MainVideoEditActivity.this, MainVideoEditActivity.this);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The manager ends up horizontal after setOrientation. setHasFixedSize tells
            // RecyclerView that adapter changes do not change its own size.
            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(MainVideoEditActivity.this, LinearLayoutManager.VERTICAL, false);
            horizontalLayoutManagaer.setOrientation(RecyclerView.HORIZONTAL);
            filterRecyclerView.setLayoutManager(horizontalLayoutManagaer);
            filterRecyclerView.setHasFixedSize(true);
            filterRecyclerView.setAdapter(filterAdapter);

        }
    }

    /**
     * Showing fades alpha to 1 and makes the bar visible. Hiding only fades alpha to 0, so the bar
     * stays VISIBLE but transparent.
     */
    public static void setLoadingVisible(MainVideoEditActivity context, boolean visible) {
        if (visible) {
            context.busyProgress.animate().alpha(1).start();
            context.busyProgress.setVisibility(View.VISIBLE);
        } else {
            context.busyProgress.animate().alpha(0).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback after the save button stopped it or after the screen was left.
        videoView.start();
        try {
            // The default preferences file is separate from the USER file in prefs. Its content
            // key holds the text shown by the sticker just made.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainVideoEditActivity.this);
            boolean isUpdated = prefs.getBoolean("edit_text", false);
            if (returnFromTextEdit) {
                Bitmap myBitmap = BitmapFactory.decodeFile(getFilesDir() + "/temporary_new_cut_out_text_tai.png");
                // addSticker posts its runnable to textStickerPanel before the content runnable
                // below is posted. Queued runnables run in order, so selectedTextSticker already
                // points at the new sticker when its content is set.
                addSticker(myBitmap);
                // The sticker keeps the text it shows, for editStickerContent.
                textStickerPanel.post(() -> selectedTextSticker.content = prefs.getString("content", ""));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("edit_text", false);
                editor.apply();
            }
            // Cleared at the end of the try block, so one text edit adds one sticker on the next
            // resume.
            returnFromTextEdit = false;

        } catch (Exception e) {
        }
        // An ad is loaded only while none is held. A failed load sets the field back to null, so
        // the next resume tries again.
        if (interstitialAd == null) {
            MobileAds.initialize(this, new MobileAdsInitListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            // onResume already runs on the main thread, so runOnUiThread runs the request at once
            // instead of queueing it.
            runOnUiThread(new InterstitialRequest() {
                @Override
                public void run() {


                    Resources res = getResources();
                    // The ad unit id comes from the string resource Intrestial.
                    String intrastrial = res.getString(R.string.Intrestial);

                    InterstitialAd.load(MainVideoEditActivity.this, intrastrial, adRequest, new InterstitialLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new InterstitialCloseCallback(this));
                        }

                    });

                }
            });

        }

    }

    // The interstitial load that onResume posts, and its load callback, which
    // InterstitialCloseCallback reaches the activity through
    public abstract class InterstitialRequest implements Runnable {
        public abstract class InterstitialLoadCallback extends InterstitialAdLoadCallback {
            public final MainVideoEditActivity activity = MainVideoEditActivity.this;
        }
    }

    public class StickerUnzipTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {
            // Reuses the download's progressDialog, which must already exist; onPostExecute
            // dismisses it.
            progressDialog.setMessage("processing..");
            // Cleared so that a previous run's folder is not listed when this archive has no
            // directory entry.
            unpackedDir = null;
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The archive path is the download folder plus stickerFileName, the same folder and
            // name StickerDownloadTask passed to getFile.
            String zipFile = ExternalStorageResolver.getFolderPath(getApplicationContext(), getString(R.string.download_folder_name)) + File.separator + stickerFileName;
            String location = getString(R.string.download_sticker_folder_name);
            SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            String myCurrentTime = fmtDateAndTime.format(new Date());
            String unzipDirectory;
            // When external storage is mounted, the pack is unpacked into the external sticker
            // folder; otherwise it goes under internal files.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                unzipDirectory = ExternalStorageResolver.getFolderPath(MainVideoEditActivity.this, location) + File.separator;
            } else {
                unzipDirectory = getFilesDir().getPath() + File.separator;
            }
            File destination = TextUtils.isEmpty(unzipDirectory) ? null : new File(unzipDirectory);
            // Entry names are joined to stickerFolderName with no separator. With
            // stickerFolderName animals, an entry animals/x.png is written to animalsanimals/x.png
            // inside destination.
            unzipDirectory = destination + File.separator + stickerFolderName;

            try (FileInputStream fileInputStream = new FileInputStream(zipFile);
                 ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream))) {
                ZipEntry zipEntry = null;
                byte[] buffer = new byte[1024];

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String fileitem = zipEntry.getName();

                    // entries must stay inside the sticker folder
                    if (!new File(unzipDirectory + fileitem).getCanonicalPath()
                            .startsWith(destination.getCanonicalPath() + File.separator)) {
                        // An entry whose canonical path falls outside destination is closed and
                        // skipped without writing anything.
                        zipInputStream.closeEntry();
                        continue;
                    }

                    // A file entry is copied 1024 bytes at a time until read returns -1.
                    // FileOutputStream needs the parent folder to exist. The IOException catch is
                    // outside the loop, so one failing entry ends the whole unzip.
                    if (!zipEntry.isDirectory()) {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(unzipDirectory + fileitem)) {
                            int count;
                            while ((count = zipInputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, count);
                            }
                        }
                        zipInputStream.closeEntry();
                    } else {
                        File file = new File(unzipDirectory + fileitem);
                        // Each directory entry overwrites unpackedDir, so with several the last
                        // one is what onPostExecute lists.
                        unpackedDir = new File(file.getAbsolutePath());
                        // An existing folder is left alone; mkdirs runs only for a new one.
                        boolean isDirectoryCreated = new File(file.getAbsolutePath()).exists();
                        if (isDirectoryCreated) continue;
                        file.mkdirs();
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("===", "mUnpackZipFile: ", e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            stickerPaths = new ArrayList<>();
            // unpackedDir is assigned only when a directory entry is met. An archive without one,
            // or whose folder could not be written, leaves no list and the download arrow stays.
            // Every file in that folder becomes a sticker path, in listFiles order.
            File[] files = unpackedDir == null ? null : unpackedDir.listFiles();
            if (files == null) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                stickerPaths.add(String.valueOf(files[i]));
            }
            StickerListAdapter stickerListAdapter = new StickerListAdapter(MainVideoEditActivity.this, stickerPaths);
            stickerListView.setAdapter(stickerListAdapter);
            stickerListView.setVisibility(View.VISIBLE);
            stickerDownloadArrow.setVisibility(View.GONE);

        }
    }

    public class StickerDownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(ResponseBody... resp) {

            OutputStream output = null;
            InputStream input = null;
            File file = null;
            try {

                // Writes the archive into the download folder under stickerFileName, the name
                // StickerUnzipTask then opens.
                String downloadlocation = getString(R.string.download_folder_name);
                String fileName = stickerFileName;

                file = ExternalStorageResolver.getFile(MainVideoEditActivity.this, downloadlocation, fileName);
                try {
                    input = resp[0].byteStream();

                    output = new FileOutputStream(file);

                    // Data arrives in 4096-byte chunks. After each chunk the running total and
                    // contentLength are published as a pair: (8192, 32768) shows 25%.
                    byte data[] = new byte[4096];
                    // contentLength is -1 when the server sends no length. onProgressUpdate then
                    // skips the percentage text, since second is not above 0.
                    long fileSize = resp[0].contentLength();

                    Log.d("===", "File Size=" + fileSize);
                    long total = 0;
                    int count = 0;
                    while ((count = input.read(data)) != -1) {
                        total = total + count;
                        output.write(data, 0, count);
                        Pair<Integer, Long> pairs = new Pair<>((int) total, fileSize);
                        stickerDownloadTask.reportProgress(pairs);
                        Log.d("===", "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);

                    }

                    output.flush();
                    Log.d("===", file.getParent());

                    // (100, 100) is the completion signal: onProgressUpdate starts the unzip when
                    // first equals 100.
                    Pair<Integer, Long> pairs = new Pair<>((int) 100, (long) 100);
                    stickerDownloadTask.reportProgress(pairs);

                } catch (IOException e) {
                    e.printStackTrace();
                    // (-1, -1) signals failure: the toast is shown and the dialog dismissed.
                    // Because second is not above 0, no percentage is written.
                    Pair<Integer, Long> pairs = new Pair<>((int) -1, (long) -1);
                    stickerDownloadTask.reportProgress(pairs);
                    Log.d("===", "Failed to save the file!");
                } finally {
                    // The streams are closed in finally. An IOException from close lands in the
                    // outer catch, which only logs it.
                    if (input != null) input.close();
                    if (output != null) output.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d("===", "Failed to save the file!");
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Pair<Integer, Long>... progress) {

            // onProgressUpdate runs on the main thread, so StickerUnzipTask is executed from there
            // and its onPreExecute can change the dialog message directly.
            if (progress[0].first == 100) {
                Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                StickerUnzipTask stickerUnzipTask = new StickerUnzipTask();
                stickerUnzipTask.execute();
            }
            if (progress[0].second > 0) {
                // For example, first 8192 and second 32768 give 0.25 and the message Downloading..
                // 25%; the completion pair 100/100 gives 100%.
                double currentProgress = Double.valueOf(progress[0].first) / Double.valueOf(progress[0].second);

                int progressPercentage = (int) (currentProgress * 100);

                progressDialog.setMessage("Downloading.. " + progressPercentage + "%");
            }
            if (progress[0].first == -1) {
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }


        /**
         * publishProgress queues msg for onProgressUpdate on the main thread. doInBackground calls
         * this through the stickerDownloadTask field.
         */
        public void reportProgress(Pair<Integer, Long> msg) {
            publishProgress(msg);
        }

        /**
         * Empty, so the dialog stays open here. StickerUnzipTask.onPostExecute or the failure pair
         * closes it.
         */
        @Override
        public void onPostExecute(String result) {
        }
    }

    public class BackgroundDownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {
        /** The editor, for the resize runnables posted once the video is in. */
        public final MainVideoEditActivity activity = MainVideoEditActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progressDialog, which must already exist, and makes it
            // non-cancelable for the download.
            progressDialog.show();

            progressDialog.setCancelable(false);

        }

        @Override
        public String doInBackground(ResponseBody... resp) {

            OutputStream output = null;
            InputStream input = null;
            File file = null;
            try {

                // Saved in a subfolder named by selectedBackgroundCategory, which the adapter's
                // getView set from the second-to-last segment of the row it bound last.
                String downloadlocation = getString(R.string.download_folder_name) + File.separator + selectedBackgroundCategory;
                String fileName = backgroundFileName;

                file = ExternalStorageResolver.getFile(MainVideoEditActivity.this, downloadlocation, fileName);
                try {
                    input = resp[0].byteStream();

                    output = new FileOutputStream(file);

                    byte data[] = new byte[4096];
                    long fileSize = resp[0].contentLength();

                    Log.d("===", "File Size=" + fileSize);
                    long total = 0;
                    int count = 0;
                    while ((count = input.read(data)) != -1) {
                        total = total + count;
                        output.write(data, 0, count);
                        Pair<Integer, Long> pairs = new Pair<>((int) total, fileSize);
                        backgroundDownloadTask.reportProgress(pairs);
                        Log.d("===", "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);

                    }

                    output.flush();
                    Log.d("===", file.getParent());

                    Pair<Integer, Long> pairs = new Pair<>((int) 100, (long) 100);
                    backgroundDownloadTask.reportProgress(pairs);

                } catch (IOException e) {
                    e.printStackTrace();
                    Pair<Integer, Long> pairs = new Pair<>((int) -1, (long) -1);
                    backgroundDownloadTask.reportProgress(pairs);
                    Log.d("===", "Failed to save the file!");
                } finally {
                    if (input != null) input.close();
                    if (output != null) output.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.d("===", "Failed to save the file!");
            }
            return null;
        }

        @SafeVarargs
        @Override
        public final void onProgressUpdate(Pair<Integer, Long>... progress) {
            Log.d("API123", progress[0].second + " ");
            if (progress[0].first == 100) {
                // videoPath is rebuilt from the same folder name and file name that doInBackground
                // wrote to, so a later save uses the downloaded file.
                videoPath = ExternalStorageResolver.getFolderPath(getApplicationContext(), getString(R.string.download_folder_name) + File.separator + selectedBackgroundCategory) + File.separator + backgroundFileName;
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
                try {
                    // MICRO_KIND gives a small thumbnail, used only for orientation and as the
                    // placeholder image. A null result falls into the catch, and the sizes stay as
                    // they were.
                    Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(videoPath,
                            MediaStore.Images.Thumbnails.MICRO_KIND);
                    if (bitmapVideo.getHeight() > bitmapVideo.getWidth()) {
                        videoThumb2.setImageBitmap(bitmapVideo);
                        videoThumb2.post(new ResizeToSeekBarRunnable(this));
                    } else {
                        videoThumb.setImageBitmap(bitmapVideo);
                        videoThumb.post(new ResizeToSelfRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rebinds the rows, so getView finds the new file and hides its download icon.
                backgroundAdapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
            }
            if (progress[0].second > 0) {
                double currentProgress = Double.valueOf(progress[0].first) / Double.valueOf(progress[0].second);
                int progressPercentage = (int) (currentProgress * 100);
                progressDialog.setMessage("Downloading.. " + progressPercentage + "%");
            }
            if (progress[0].first == -1) {
                // On failure, playback resumes with the previous videoPath, which this path does
                // not change.
                videoView.start();
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }


        public void reportProgress(Pair<Integer, Long> msg) {
            publishProgress(msg);
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog closes once doInBackground has returned, not on the completion pair.
            progressDialog.dismiss();
        }
    }

    /**
     * Called for both select and reselect. The loop finds the category whose index equals the tab
     * position.
     */
    public void onStickerOfflineTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < offlineStickerCategories.size(); i++) {
            if (tab.getPosition() == i) {
                stickerListView.setVisibility(View.GONE);
                stickerOfflineListView.setVisibility(View.VISIBLE);
                // The category name is lowercased and read with isOriginal false, so "Animals" is
                // read from ".../animalsanimals"; tab 0 is the bundled set in ".../DefaultDefault".
                String category = i == 0 ? "Default" : offlineStickerCategories.get(i).toLowerCase();
                ArrayList<String> stickers = listStickerFiles(category, false);
                // An empty folder hides the list, shows noVideoText, and opens a dialog. Its OK
                // button switches to the online sticker tabs when both network checks pass.
                if (stickers.size() != 0) {
                    noVideoText.setVisibility(View.GONE);

                    StickerGridAdapter adapter = new StickerGridAdapter(MainVideoEditActivity.this, listStickerFiles(category, false));
                    stickerOfflineListView.setAdapter(adapter);
                } else {
                    stickerOfflineListView.setVisibility(View.GONE);
                    noVideoText.setVisibility(View.VISIBLE);
                    AlertDialog alertDialog = new AlertDialog.Builder(MainVideoEditActivity.this).create();
                    String NoInternetMessage = "Please connect to wifi or mobile data and try again.";
                    alertDialog.setMessage(NoInternetMessage);

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",

                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (isNetworkConnected(MainVideoEditActivity.this) && hasInternetCapability(MainVideoEditActivity.this)) {

                                        dialog.dismiss();
                                        noVideoText.setVisibility(View.GONE);
                                        stickerOfflineTabs.setVisibility(View.GONE);
                                        stickerTabs.setVisibility(View.VISIBLE);
                                        stickerOfflineListView.setVisibility(View.GONE);
                                        loadStickerCategories();

                                    } else {
                                        noVideoText.setVisibility(View.VISIBLE);
                                        dialog.dismiss();
                                    }
                                }
                            });
                    alertDialog.show();
                }
            }
        }
    }

    public void onBackgroundOfflineTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < offlineBackgroundCategories.size(); i++) {
            if (tab.getPosition() == i) {
                backgroundListView.setVisibility(View.GONE);
                backgroundOfflineListView.setVisibility(View.VISIBLE);
                ArrayList<String> backgrounds = listBackgroundFiles(offlineBackgroundCategories.get(i));
                if (backgrounds.size() != 0) {
                    noVideoText.setVisibility(View.GONE);

                    BackgroundListAdapter adapter = new BackgroundListAdapter(MainVideoEditActivity.this, listBackgroundFiles(offlineBackgroundCategories.get(i)));
                    backgroundOfflineListView.setAdapter(adapter);
                } else {
                    int drawable;
                    // The dialog GIF follows the tab index. Index 0, index 8 and any index above 9
                    // use sunrise_gif, and tab 4 shows mix_gif.
                    switch (i) {
                        case 1:
                            drawable = R.drawable.gif2;
                            break;
                        case 2:
                            drawable = R.drawable.taj_gif;
                            break;
                        case 3:
                            drawable = R.drawable.nature_gif;
                            break;
                        case 9:
                            drawable = R.drawable.snow_gif;
                            break;
                        case 4:
                            drawable = R.drawable.mix_gif;
                            break;
                        case 5:
                            drawable = R.drawable.beach_gif;
                            break;
                        case 6:
                            drawable = R.drawable.gif;
                            break;
                        case 7:
                            drawable = R.drawable.romantic_gif;
                            break;
                        default:
                            drawable = R.drawable.sunrise_gif;
                    }
                    showNoNetworkDialog(drawable);
                }
            }
        }
    }

    /**
     * Shown when an offline category folder is empty. defaultBackgroundURL is used as the drawable
     * resource for the dialog's GIF.
     */
    public void showNoNetworkDialog(int defaultBackgroundURL) {
        backgroundOfflineListView.setVisibility(View.GONE);
        noVideoText.setVisibility(View.VISIBLE);
        NoInternetDialogBuilder builder = new NoInternetDialogBuilder(MainVideoEditActivity.this);
        builder.title = getString(R.string.app_name);
        builder.message = "Connect to wifi or mobile data to get more videos.";
        builder.buttonColor = R.color.colorPrimary;
        builder.positiveText = "Ok";
        builder.negativeText = "Cancel";
        builder.gifResource = defaultBackgroundURL;
        builder.cancelable = true;
        builder.positiveListener = new DialogPositiveListener() {
            @Override
            public void onClick() {
                // OK checks both conditions again and switches to the online tabs only when both
                // pass; otherwise the empty-state text stays.
                if (isNetworkConnected(MainVideoEditActivity.this) && hasInternetCapability(MainVideoEditActivity.this)) {
                    noVideoText.setVisibility(View.GONE);
                    backgroundOfflineTabs.setVisibility(View.GONE);
                    backgroundTabs.setVisibility(View.VISIBLE);
                    backgroundOfflineListView.setVisibility(View.GONE);
                    loadBackgroundCategories();
                } else {
                    noVideoText.setVisibility(View.VISIBLE);

                }
            }
        };
        builder.negativeListener = new NoOpDialogListener();
        builder.show();

    }

    /**
     * True when any network the system reports is CONNECTED, not only the active one. A null
     * manager or a null array gives false.
     */
    public static boolean isNetworkConnected(MainVideoEditActivity mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasInternetCapability(MainVideoEditActivity appCompatActivity) {
        try {
            ConnectivityManager conManager = (ConnectivityManager) appCompatActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = conManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = conManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null
                    && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A picked video is sent to VideoCropActivity with its file path and a new output path.
        // The cropped result comes back under VIDEO_CROPPER.
        if (requestCode == SELECT_VIDEO) {
            if (resultCode == RESULT_OK) {
                if (null != data) {

                    Uri selectedImage = data.getData();
                    // The DATA column gives the file path. moveToFirst reads the first row, and a
                    // provider without that column makes getColumnIndexOrThrow throw.
                    Cursor cursor = managedQuery(selectedImage, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    videoPath = cursor.getString(column_index);
                    // currentTimeMillis makes the output name differ from one pick to the next.
                    String croppedImagePath = new File(getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".mp4")
                            .getAbsolutePath();

                    Cursor cursor1 = managedQuery(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int column_index1 = cursor1.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor1.moveToFirst();
                    String selectedVideoPath = cursor1.getString(column_index1);

                    Intent intent = new Intent(this, VideoCropActivity.class);
                    intent.putExtra("VIDEO_CROP_INPUT_PATH", selectedVideoPath);
                    intent.putExtra("VIDEO_CROP_OUTPUT_PATH", croppedImagePath);
                    startActivityForResult(intent, VIDEO_CROPPER);

                }
            }
        }


        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {
            Uri selectedImageUri = data.getData();

            Log.d("URI VAL", "selectedImageUri = " + selectedImageUri.toString());

            // A picked image is cropped at a fixed 4:5 ratio with guidelines on. The source and
            // options go into a Bundle under CROP_IMAGE_EXTRA_BUNDLE.
            CropImageOptions options = new CropImageOptions();
            options.aspectRatioX = 4;
            options.aspectRatioY = 5;


            options.fixAspectRatio = true;
            options.guidelines = CropImageView.Guidelines.ON;

            options.validate();
            options.validate();


            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);

            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", selectedImageUri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(intent, CROP_IMAGE);
        }
        // The cropped video becomes videoPath and starts playing. Both thumbs get its thumbnail,
        // and the orientation decides which one sizes the frame and the video view.
        if (resultCode == RESULT_OK && requestCode == VIDEO_CROPPER && null != data) {
            videoPath = data.getStringExtra("CROP_VIDEO_PATH");
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
            try {
                Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                videoThumb.setImageBitmap(bitmapVideo);
                videoThumb2.setImageBitmap(bitmapVideo);

                if (bitmapVideo.getHeight() > bitmapVideo.getWidth()) {
                    videoThumb2.post(new Runnable() {
                        @Override
                        public void run() {
                            stickerFrame.getLayoutParams().height = videoThumb2.getHeight();
                            stickerFrame.getLayoutParams().width = videoThumb2.getWidth();
                            videoView.getLayoutParams().height = videoThumb2.getHeight();
                            videoView.getLayoutParams().width = videoThumb2.getWidth();
                        }
                    });
                } else {
                    videoThumb.post(new Runnable() {
                        @Override
                        public void run() {
                            stickerFrame.getLayoutParams().height = videoThumb.getHeight();
                            stickerFrame.getLayoutParams().width = videoThumb.getWidth();
                            videoView.getLayoutParams().height = videoThumb.getHeight();
                            videoView.getLayoutParams().width = videoThumb.getWidth();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The background-removed image goes straight to EraserActivity with FROM_EDIT_SCREEN set.
        // Its result comes back under BG_TEXT_REMOVE.
        if (resultCode == RESULT_OK && requestCode == BG_REMOVE && null != data) {
            String croppedImagePath = data.getStringExtra("REMOVE_BG_PATH");

            Intent imageRemoveIntent = new Intent(MainVideoEditActivity.this, EraserActivity.class);
            imageRemoveIntent.putExtra("ERASE_IMAGE_PATH", croppedImagePath);
            imageRemoveIntent.putExtra("FROM_EDIT_SCREEN", true);
            startActivityForResult(imageRemoveIntent, BG_TEXT_REMOVE);

        }
        // The erased image replaces the image panel's bitmap through replaceBitmap, and any text
        // selection is cleared.
        if (resultCode == RESULT_OK && requestCode == BG_TEXT_REMOVE && null != data) {
            String croppedImagePath = data.getStringExtra("EDIT_IMAGE_PATH");
            currentBitmap = BitmapFactory.decodeFile(croppedImagePath);

            stickerPanel.replaceBitmap(currentBitmap);

            if (selectedTextSticker != null) {
                selectedTextSticker.unselect();
                textStickerPanel.clearStickerBitmaps();
            }

        }
        // Only a sticker that is still selected takes the erased image. Its bitmap and
        // currentBitmap are decoded separately, so they are two different objects.
        if (resultCode == RESULT_OK && requestCode == BG_IMAGE_REMOVE && null != data) {
            String croppedImagePath = data.getStringExtra("EDIT_IMAGE_PATH");
            if (selectedImageSticker.isSelected) {
                selectedImageSticker.bitmap = BitmapFactory.decodeFile(croppedImagePath);
                currentBitmap = BitmapFactory.decodeFile(croppedImagePath);

                stickerPanel.refresh();

            }

        }


        // The crop result is read even when the crop was cancelled, but it is used only on
        // RESULT_OK. Its uri becomes a path through the DATA column, or through uri.getPath() when
        // the resolver returns no cursor, and that path is passed to BackgroundRemoveActivity.
        if (requestCode == CROP_IMAGE) {
            CropImageView.CropResult result = data == null ? null : (CropResults.CropResultImpl) data.getParcelableExtra(
                    "CROP_IMAGE_EXTRA_RESULT");
            if (resultCode == RESULT_OK) {
                String path = "";
                Uri uri = result.uri;
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor == null) path = uri.getPath();
                else {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                    cursor.close();
                }
                Intent imageRemoveIntent = new Intent(MainVideoEditActivity.this, BackgroundRemoveActivity.class);
                imageRemoveIntent.putExtra("FROM_EDIT_SCREEN_1", true);
                imageRemoveIntent.putExtra("SELECTED_IMAGE_FROM_GALLERY", path);
                startActivityForResult(imageRemoveIntent, BG_REMOVE);
            }
        }

    }

    /**
     * Grid of sticker files for the offline tabs. getItem and getItemId return placeholders,
     * because the click handlers look rows up by position in path lists.
     */
    public class StickerGridAdapter extends BaseAdapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public StickerGridAdapter(MainVideoEditActivity insertBackgroundActivity1, ArrayList<String> items) {
            this.items = items;
            context = insertBackgroundActivity1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);
            ImageView imageView = view.findViewById(R.id.imageFrame);

            // A row .../DefaultDefault/sticker_3.png sets selectedStickerCategory to
            // DefaultDefault, the name the stickerListView click handler tests for.
            String[] splitPath = items.get(position).split("/");
            selectedStickerCategory = splitPath[splitPath.length - 2];
            Glide.with(context).load(items.get(position)).placeholder(R.drawable.placeholder).f().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

            return view;
        }
    }

    /**
     * Row list for stickerListView. After an unzip it is given stickerPaths, whose entries are
     * plain file paths.
     */
    public class StickerListAdapter extends BaseAdapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public StickerListAdapter(MainVideoEditActivity insertBackgroundActivity, ArrayList<String> stickerPaths) {
            this.items = stickerPaths;
            context = insertBackgroundActivity;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.sticker_item, parent, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageFrame);
            String[] splitPath = items.get(position).split("/");
            // Same side effect as the grid: each bound row overwrites selectedStickerCategory with
            // its folder name.
            selectedStickerCategory = splitPath[splitPath.length - 2];
            Glide.with(context).load(items.get(position)).placeholder(R.drawable.placeholder).f().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

            return view;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void loadBackgroundCategories() {
        // The two checks are made separately, so the message says whether there is no connection
        // at all or a connection without internet.
        if (MainVideoEditActivity.isNetworkConnected(MainVideoEditActivity.this)) {
            if (MainVideoEditActivity.hasInternetCapability(MainVideoEditActivity.this)) {
                progressDialog = new ProgressDialog(new ContextThemeWrapper(MainVideoEditActivity.this, R.style.Theme_CustomDialog));
                progressDialog.setMessage("Loading..");
                progressDialog.show();
                RetrofitInterface api = RetrofitClient.getApi(SplashActivity.VarietyZoneData());
                // The category endpoint is a path relative to the base URL given to
                // RetrofitClient.
                Call<BackgroungCategoryPOJO> call = api.getBackgroundCategory("VideoBackgroundChanger/API/back_category.php");
                call.enqueue(new Callback<BackgroungCategoryPOJO>() {
                    @Override
                    public void onResponse(Call<BackgroungCategoryPOJO> call, Response<BackgroungCategoryPOJO> response) {
                        // The dialog is dismissed on any response, whether it succeeded or not.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            backgroundCategories = response.body();
                            // Default goes first, so tab i >= 1 matches posts index i - 1 in
                            // onTabSelected. The same list is saved as JSON under SetBackgeound
                            // for offline use.
                            ArrayList<String> list = new ArrayList<>();
                            list.clear();
                            list.add("Default");
                            for (int i = 0; i < backgroundCategories.getPosts().size(); i++) {
                                list.add(backgroundCategories.getPosts().get(i).getCategory());
                            }
                            String jsonTag = new Gson().toJson(list);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("SetBackgeound", jsonTag);
                            editor.apply();
                            // Tabs are rebuilt from scratch. Adding the first one selects it,
                            // which fires onTabSelected for position 0 and shows the Default
                            // folder.
                            backgroundTabs.removeAllTabs();
                            for (int i = 0; i < list.size(); i++) {
                                TabLayout.Tab tabItem = backgroundTabs.newTab();
                                tabItem.setText(list.get(i));
                                // adds the tab at the end and selects it when it is the first one
                                ArrayList<TabLayout.Tab> tabs = backgroundTabs.tabs;
                                boolean wasEmpty = tabs.isEmpty();
                                int position = tabs.size();
                                if (tabItem.parent != backgroundTabs) {
                                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                                }
                                tabItem.position = position;
                                tabs.add(position, tabItem);
                                int tabCount = tabs.size();
                                int selectedIndex = -1;
                                for (int j = position + 1; j < tabCount; j++) {
                                    if (tabs.get(j).position == backgroundTabs.indicatorPosition) {
                                        selectedIndex = j;
                                    }
                                    tabs.get(j).position = j;
                                }
                                backgroundTabs.indicatorPosition = selectedIndex;
                                TabLayout.TabView tabView = tabItem.view;
                                tabView.setSelected(false);
                                tabView.setActivated(false);
                                int tabIndex = tabItem.position;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                                float weight;
                                if (backgroundTabs.mode == TabLayout.MODE_FIXED && backgroundTabs.tabGravity == TabLayout.GRAVITY_FILL) {
                                    params.width = 0;
                                    weight = 1.0F;
                                } else {
                                    params.width = -2;
                                    weight = 0.0F;
                                }
                                params.weight = weight;
                                backgroundTabs.tabStrip.addView(tabView, tabIndex, params);
                                if (wasEmpty) {
                                    TabLayout parentTabs = tabItem.parent;
                                    if (parentTabs == null) {
                                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                                    }
                                    parentTabs.selectTab(tabItem, true);
                                }
                                TabLayout backgroundTabs = MainVideoEditActivity.this.backgroundTabs;
                                int normal = getResources().getColor(R.color.colorGray);
                                int selected = getResources().getColor(R.color.colorPrimaryDark);
                                backgroundTabs.setTabTextColors(TabLayout.createColorStateList(normal, selected));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<BackgroungCategoryPOJO> call, Throwable t) {
                        Log.e("error", "onFailure: ", t);
                    }
                });
            } else {
                showMessageDialog(MainVideoEditActivity.this, "No Internet Available.");
            }
        } else {
            showMessageDialog(MainVideoEditActivity.this, "Please Connect To Internet.");
        }

    }

    /**
     * Same flow as loadBackgroundCategories, but for sticker categories, with one combined network
     * check and one message.
     */
    public void loadStickerCategories() {
        if (MainVideoEditActivity.isNetworkConnected(MainVideoEditActivity.this)
                && MainVideoEditActivity.hasInternetCapability(MainVideoEditActivity.this)) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(MainVideoEditActivity.this, R.style.Theme_CustomDialog));
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            RetrofitInterface api = RetrofitClient.getApi(SplashActivity.VarietyZoneData());
            Call<StickerCategoryPOJO> call = api.getStickerCategory("VideoBackgroundChanger/API/sticker_category.php");
            call.enqueue(new Callback<StickerCategoryPOJO>() {
                @Override
                public void onResponse(Call<StickerCategoryPOJO> call, Response<StickerCategoryPOJO> response) {
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        stickerCategories = response.body();
                        ArrayList<String> list = new ArrayList<>();
                        list.clear();
                        // Default goes first, and the list is saved under SetSticker, which
                        // getSavedStickerCategories reads back.
                        list.add("Default");
                        for (int i = 0; i < stickerCategories.getSticker().size(); i++) {
                            list.add(stickerCategories.getSticker().get(i).getCategory());
                        }
                        String jsonTag = new Gson().toJson(list);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("SetSticker", jsonTag);
                        editor.apply();
                        stickerTabs.removeAllTabs();
                        for (int i = 0; i < list.size(); i++) {
                            TabLayout.Tab tabItem = stickerTabs.newTab();
                            tabItem.setText(list.get(i));
                            // adds the tab at the end and selects it when it is the first one
                            ArrayList<TabLayout.Tab> tabs = stickerTabs.tabs;
                            boolean wasEmpty = tabs.isEmpty();
                            int position = tabs.size();
                            if (tabItem.parent != stickerTabs) {
                                throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                            }
                            tabItem.position = position;
                            tabs.add(position, tabItem);
                            int tabCount = tabs.size();
                            int selectedIndex = -1;
                            for (int j = position + 1; j < tabCount; j++) {
                                if (tabs.get(j).position == stickerTabs.indicatorPosition) {
                                    selectedIndex = j;
                                }
                                tabs.get(j).position = j;
                            }
                            stickerTabs.indicatorPosition = selectedIndex;
                            TabLayout.TabView tabView = tabItem.view;
                            tabView.setSelected(false);
                            tabView.setActivated(false);
                            int tabIndex = tabItem.position;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                            float weight;
                            if (stickerTabs.mode == TabLayout.MODE_FIXED && stickerTabs.tabGravity == TabLayout.GRAVITY_FILL) {
                                params.width = 0;
                                weight = 1.0F;
                            } else {
                                params.width = -2;
                                weight = 0.0F;
                            }
                            params.weight = weight;
                            stickerTabs.tabStrip.addView(tabView, tabIndex, params);
                            if (wasEmpty) {
                                TabLayout parentTabs = tabItem.parent;
                                if (parentTabs == null) {
                                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                                }
                                parentTabs.selectTab(tabItem, true);
                            }
                            TabLayout stickerTabs = MainVideoEditActivity.this.stickerTabs;
                            int normal = getResources().getColor(R.color.colorGray);
                            int selected = getResources().getColor(R.color.colorPrimaryDark);
                            stickerTabs.setTabTextColors(TabLayout.createColorStateList(normal, selected));
                        }
                    }
                }

                @Override
                public void onFailure(Call<StickerCategoryPOJO> call, Throwable t) {
                    Log.e("error", "onFailure: ", t);
                }
            });
        } else {
            showMessageDialog(MainVideoEditActivity.this, "Please connect to wifi or mobile data.");
        }

    }

    /**
     * Plays path and sizes stickerFrame and videoView from its thumbnail, the same way as the
     * cropped-video result. It does not change videoPath; the offline click handler sets that
     * after calling this.
     */
    public void loadVideoAndThumbnail(String path) {
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();

        try {
            Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
            if (bitmapVideo.getHeight() > bitmapVideo.getWidth()) {
                videoThumb2.setImageBitmap(bitmapVideo);
                videoThumb2.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerFrame.getLayoutParams().height = videoThumb2.getHeight();
                        stickerFrame.getLayoutParams().width = videoThumb2.getWidth();
                        videoView.getLayoutParams().height = videoThumb2.getHeight();
                        videoView.getLayoutParams().width = videoThumb2.getWidth();
                    }
                });
            } else {
                videoThumb.setImageBitmap(bitmapVideo);
                videoThumb.post(new Runnable() {
                    @Override
                    public void run() {
                        stickerFrame.getLayoutParams().height = videoThumb.getHeight();
                        stickerFrame.getLayoutParams().width = videoThumb.getWidth();
                        videoView.getLayoutParams().height = videoThumb.getHeight();
                        videoView.getLayoutParams().width = videoThumb.getWidth();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMessageDialog(MainVideoEditActivity context, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new SimpleDialogDismissListener());
        alertDialog.show();
    }

    public class BackgroundListAdapter extends BaseAdapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public BackgroundListAdapter(MainVideoEditActivity insertBackgroundActivity, ArrayList<String> backgroundPaths) {
            this.items = backgroundPaths;
            context = insertBackgroundActivity;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.videobackground_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageFrame);

            String[] splitPath = items.get(position).split("/");
            // Side effect: selectedBackgroundCategory takes the folder name of the row being
            // bound, and the offline click handler then lists that folder again.
            selectedBackgroundCategory = splitPath[splitPath.length - 2];

            Glide.with(context).load(items.get(position)).placeholder(R.drawable.placeholder).f().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

            return view;
        }
    }

    /**
     * Rows for the online Default tab. Items missing from local storage show a download icon.
     */
    public class DownloadableBackgroundAdapter extends BaseAdapter {
        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public DownloadableBackgroundAdapter(MainVideoEditActivity insertBackgroundActivity, ArrayList<String> backgroundList1) {
            this.items = backgroundList1;
            context = insertBackgroundActivity;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.videobackground_item, parent, false);
            ImageView imageView = view.findViewById(R.id.imageFrame);
            ImageView imageView2 = view.findViewById(R.id.imageDownload);

            // For example, an item ending in /Nature/sea.mp4 sets selectedBackgroundCategory to
            // Nature and looks for sea.mp4 in the download folder's Nature subfolder. The icon
            // shows only when that file is absent.
            String[] splitPath = items.get(position).split("/");
            selectedBackgroundCategory = splitPath[splitPath.length - 2];
            String location = getString(R.string.download_folder_name) + File.separator + selectedBackgroundCategory;
            location = ExternalStorageResolver.getFolderPath(getApplicationContext(), location) + File.separator + splitPath[splitPath.length - 1];

            File file = new File(location);
            if (!file.exists()) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
            }

            Glide.with(context).load(items.get(position)).placeholder(R.drawable.placeholder).f().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

            return view;
        }
    }

    /**
     * Copies every file of the Sticker asset folder into the sticker folder's DefaultDefault
     * subfolder as sticker_<index>.png, so the bundled set can be listed like a downloaded pack.
     */
    public void copyAssetStickers() {

        AssetManager assetManager = getResources().getAssets();

        String[] files = new String[0];
        try {
            // On IOException, files stays the empty array and nothing is copied. list may also
            // return null, and that is checked below.
            files = assetManager.list("Sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String extension = "Sticker/" + files[i];
                // Names come from the position in list order, not from the asset name: asset i is
                // written to sticker_i.png, replacing any earlier file of that name.
                String fileName = "sticker_" + i;
                AssetManager assets = getAssets();

                try (InputStream in = assets.open(extension);
                     OutputStream out = new FileOutputStream(ExternalStorageResolver.getFolderPath(getApplicationContext(), getString(R.string.download_sticker_folder_name) + File.separator + "DefaultDefault") + File.separator + fileName + ".png")) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }


                } catch (Exception e) {
                    // A file that fails is skipped, and the loop goes on with the next one.
                    e.getMessage();

                }
            }
        }
    }


    /**
     * Saves the composite in two steps: the sticker frame bitmap is written as a PNG, then ffmpeg
     * lays that PNG over videoPath into a new MP4.
     */
    public class SaveVideoTask extends AsyncTask<Void, Void, Void> {
        private final Bitmap bitmap;
        private final MainVideoEditActivity activity;

        public SaveVideoTask(Bitmap bitmap, MainVideoEditActivity mainVideoEditActivity) {
            activity = mainVideoEditActivity;
            this.bitmap = bitmap;
            // The dialog is created and shown in the constructor, so the task must be built on the
            // main thread.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(mainVideoEditActivity, R.style.Theme_CustomDialog));
            progressDialog.setMessage("Saving..");
            progressDialog.show();

        }


        @Override
        public Void doInBackground(Void... voids) {

            // The frame is written to temporary_new_cut_out_tai.png, the file onCreate reads the
            // cut-out from, replacing what that file held before.
            File f = new File(activity.getFilesDir(), "/temporary_new_cut_out_tai.png");
            String path = "";
            try {
                FileOutputStream fos = new FileOutputStream(f);

                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    String result = f.toString();

                    activity.mediaScanner = new MediaScannerConnection(activity, new MainVideoEditMediaScanClient(activity, result));
                    activity.mediaScanner.connect();
                    path = f.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Left empty when writing failed, and onPostExecute takes that as the signal not to
            // encode.
            activity.savedImagePath = path;

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            activity.progressDialog.dismiss();
            if (!activity.savedImagePath.equals("")) {
                String year, month, day, hour, minute, second, file_name, outputPath;
                Calendar calendar = Calendar.getInstance();
                // The time fields are joined without padding, and Calendar.MONTH counts from 0;
                // the digits form the Video_<digits>.mp4 name.
                month = String.valueOf(calendar.get(Calendar.MONTH));
                day = String.valueOf(calendar.get(Calendar.DATE));
                year = String.valueOf(calendar.get(Calendar.YEAR));
                hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                minute = String.valueOf(calendar.get(Calendar.MINUTE));
                second = String.valueOf(calendar.get(Calendar.SECOND));
                String dataTime = month + day + year + hour + minute + second;
                String input = activity.videoPath;
                String overlayImage = activity.getFilesDir() + "/temporary_new_cut_out_tai.png";
                file_name = "Video_" + dataTime + ".mp4";

                String finalPath;
                String fileDirectory;
                SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                String myCurrentTime = fmtDateAndTime.format(new Date());
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                // The output goes to the public VideoBackgroundChanger folder when external
                // storage is mounted, and to internal files otherwise.
                if (sdCardExist) {
                    fileDirectory = ExternalStorageResolver.getPublicFolderPath("VideoBackgroundChanger");
                } else {
                    fileDirectory = activity.getFilesDir().getPath();
                }
                fileDirectory = fileDirectory + File.separator + file_name;
                File destination = TextUtils.isEmpty(fileDirectory) ? null : new File(fileDirectory);
                finalPath = destination.getAbsolutePath();
                outputPath = finalPath;


                // A non-cancelable dialog covers the screen during encoding; neither back nor a
                // touch outside closes it.
                activity.processDialog = new Dialog(activity);
                activity.processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                activity.processDialog.setCanceledOnTouchOutside(false);
                activity.processDialog.setCancelable(false);
                activity.processDialog.setContentView(R.layout.dialog_proccess);
                activity.processDialog.show();
                Window window = activity.processDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                String cmd = "ffmpeg -i " + input + " -r 24 -i " + overlayImage + " -filter_complex nullsrc=size=640x480[base];[0:v]setpts=PTS-STARTPTS,scale=640x480[upper0];[1:v]setpts=PTS-STARTPTS,scale=640x480[upper1];[base][upper0]overlay=shortest=1:x=0:y=0[temp0];[temp0][upper1]overlay=shortest=0:x=0:y=0 -vcodec mpeg4 -preset ultrafast -q:v 1 -strict experimental " + outputPath;

                // This array is the command that runs. -y overwrites an existing output. scale2ref
                // scales the overlay image [1] to the size of the video [0], and overlay draws it
                // on top as [v]. 0:a? maps the video's audio only if it has any, and -ac 2 sets
                // two output channels.
                String[] command = {"ffmpeg", "-y", "-i", input, "-i", overlayImage, "-filter_complex", "[1][0]scale2ref[i][m];[m][i]overlay[v]", "-map", "[v]", "-map", "0:a?", "-ac", "2", outputPath};

                String[] cmd3 = cmd.split(" ");
                ArrayList<String[]> convertedCommands = new ArrayList<>();
                convertedCommands.add(cmd3);
                String[] complexComands = convertedCommands.get(0);
                String fooResult = "";
                for (String piece : complexComands) {
                    fooResult = fooResult + piece;
                }
                // The input's duration is passed to FFmpegCmd.exec along with the command and the
                // listener that receives the output path.
                long duration = VideoUitls.getDuration(input);
                String finalOutputPath = outputPath;
                FFmpegCmd.exec(command, duration, new MainVideoEditSuccessListener(activity, finalOutputPath));

            }
        }
    }

    /**
     * Parses the JSON list saved by loadBackgroundCategories. A missing key gives an empty list,
     * which the background button treats as no offline categories.
     */
    public List<String> getSavedBackgroundCategories() {
        List<String> categoriesList = new ArrayList<>();
        Gson jsonHelper = new Gson();
        String jsonInput = prefs.getString("SetBackgeound", "");
        if (!jsonInput.isEmpty()) {
            categoriesList = jsonHelper.fromJson(jsonInput, new StringListTypeToken().getType());
        }
        return categoriesList;
    }

    /**
     * Same as the background version, but reads the list saved under SetSticker by
     * loadStickerCategories.
     */
    public List<String> getSavedStickerCategories() {
        List<String> categoriesList = new ArrayList<>();
        Gson jsonHelper = new Gson();
        String jsonInput = prefs.getString("SetSticker", "");
        if (!jsonInput.isEmpty()) {
            categoriesList = jsonHelper.fromJson(jsonInput, new StringListTypeToken().getType());
        }
        return categoriesList;
    }

    public ArrayList<String> listBackgroundFiles(String subGalleryName) {
        String path = getFilesDir() + File.separator + getString(R.string.download_folder_name) + File.separator + subGalleryName;

        File[] files = new File(path).listFiles();

        // path is reused as the URI prefix, since the folder path is no longer needed once
        // listFiles has run.
        path = "file:///";
        ArrayList<String> result = new ArrayList<>();

        if (files == null || files.length == 0) {
            return result;
        }

        // listFiles returns files in no defined order, so sorting with FileModifiedComparator
        // gives a stable row order.
        Arrays.sort(files, new FileModifiedComparator());

        result = new ArrayList<String>();
        for (File file : files) {

            result.add(path + file);
        }
        return result;

    }


    /**
     * Same folder and same empty-case rule as listBackgroundFiles, but with plain absolute paths
     * used for playback, sorted by the same comparator, so the row indexes match.
     */
    public ArrayList<String> listBackgroundPaths(String subGalleryName) {
        String path = getFilesDir() + File.separator + getString(R.string.download_folder_name) + File.separator + subGalleryName;
        File[] files = new File(path).listFiles();
        ArrayList<String> result = new ArrayList<>();

        if (files == null || files.length == 0) {
            return result;
        }

        Arrays.sort(files, new FileModifiedComparator());
        result = new ArrayList<String>();

        for (File file : files) {

            result.add(file.getAbsolutePath());
        }
        return result;

    }

    public ArrayList<String> listStickerFiles(String subGalleryName, boolean isOriginal) {
        String path = getFilesDir() + File.separator + getString(R.string.download_sticker_folder_name) + File.separator + subGalleryName;
        if (!isOriginal) {
            path = path + subGalleryName;
        }
        File[] files = new File(path).listFiles();
        ArrayList<String> result = new ArrayList<>();

        if (files == null || files.length == 0) {
            return result;
        }

        Arrays.sort(files, new FileModifiedComparator());

        result = new ArrayList<String>();
        if (isOriginal) {
            for (File file : files) {
                result.add(String.valueOf(file));
            }
        } else

        {
            for (File file : files) {

                result.add("file:///" + file);
            }
        }

        return result;

    }

    /**
     * The bitmap is applied by SetStickerBitmapTask, posted to stickerPanel so it runs after the
     * panel's pending layout. Any text selection is cleared at once.
     */
    public void setCutOutBitmap(final Bitmap bitmap, final boolean isFromVideoEvent) {
        stickerPanel.post(new SetStickerBitmapTask(bitmap, this, isFromVideoEvent));

        if (selectedTextSticker != null) {
            selectedTextSticker.unselect();
            textStickerPanel.clearStickerBitmaps();
        }
    }

    /**
     * The edit handle of a text sticker: the text screen opens again for that sticker's text, and
     * its result comes back through returnFromTextEdit as a new sticker.
     */
    public void editStickerContent(String content) {
        startActivity(new Intent(MainVideoEditActivity.this, EditText_Activity.class).putExtra("content", content));
    }

    /**
     * The text panel's listener: TextStickerView reports a selection change through
     * onStickerStateChanged, which is onTextStickerSelected, and reaches the editor through
     * activity for the edit handle.
     */
    public abstract class StickerEditCallback implements TextStickerView.EditListener {
        public final MainVideoEditActivity activity = MainVideoEditActivity.this;

        public void onStickerStateChanged(TextSticker sticker) {
            onTextStickerSelected(sticker);
        }
    }

    /**
     * Every bitmap added this way becomes a TextSticker on textStickerPanel, whether it comes from
     * the text screen or from a sticker list. The work is posted because it reads the panel's
     * width and height, which are 0 before layout.
     */
    public void addSticker(final Bitmap bitmap) {

        textStickerPanel.post(new Runnable() {
            @Override
            public void run() {
                TextStickerView parent = textStickerPanel;
                TextSticker sticker = new TextSticker(parent.getContext());
                sticker.bitmap = bitmap;
                // For example, a 1080×1200 panel and an 800×600 bitmap give width 540 and height
                // 540 × 600 / 800 = 405, so the bounds run from (270, 398) to (810, 803), centred
                // in the panel. A bitmap narrower than half the panel keeps its own width.
                int halfImageWidth = parent.getWidth() >> 1;
                int imageNewWidth = Math.min(bitmap.getWidth(), halfImageWidth);
                int imageNewHeight = imageNewWidth * bitmap.getHeight() / bitmap.getWidth();
                int layoutMatrixX = (parent.getWidth() >> 1) - (imageNewWidth >> 1);
                int layoutMatrixY = (parent.getHeight() >> 1) - (imageNewHeight >> 1);
                sticker.bounds = new RectF(layoutMatrixX, layoutMatrixY, layoutMatrixX + imageNewWidth, layoutMatrixY + imageNewHeight);

                sticker.matrix = new Matrix();
                // Translate first, then scale about the translated top-left. Bitmap (0,0) maps to
                // bounds' top-left, and the bitmap's full width maps to imageNewWidth: 800 → 540
                // is a scale of 0.675.
                sticker.matrix.postTranslate(sticker.bounds.left, sticker.bounds.top);
                sticker.matrix.postScale(imageNewWidth / ((float) bitmap.getWidth()),
                        imageNewHeight / ((float) bitmap.getHeight()),
                        sticker.bounds.left, sticker.bounds.top);

                sticker.initialWidth = sticker.bounds.width();


                sticker.isSelected = true;
                sticker.isEditing = false;
                // The outline sits 25 px beyond bounds on every side. Each corner handle is a
                // 50×50 square centred on an outline corner, and the touch rectangles start as
                // copies of the handles.
                sticker.outlineRect = new RectF(sticker.bounds);
                sticker.outlineRect.left -= 25;
                sticker.outlineRect.right += 25;
                sticker.outlineRect.top -= 25;
                sticker.outlineRect.bottom += 25;
                // iconRect is the source rectangle covering the whole shared icon bitmap.
                sticker.iconRect = new Rect(0, 0, TextSticker.iconBitmap.getWidth(), TextSticker.iconBitmap.getHeight());
                sticker.topLeftIconRect = new RectF(sticker.outlineRect.left - 25,
                        sticker.outlineRect.top - 25,
                        sticker.outlineRect.left + 25,
                        sticker.outlineRect.top + 25);
                sticker.bottomLeftIconRect = new RectF(sticker.outlineRect.left - 25,
                        sticker.outlineRect.bottom - 25,
                        sticker.outlineRect.left + 25,
                        sticker.outlineRect.bottom + 25);
                sticker.bottomRightIconRect = new RectF(sticker.outlineRect.right - 25,
                        sticker.outlineRect.bottom - 25,
                        sticker.outlineRect.right + 25,
                        sticker.outlineRect.bottom + 25);
                sticker.topRightIconRect = new RectF(sticker.outlineRect.right - 25,
                        sticker.outlineRect.top - 25,
                        sticker.outlineRect.right + 25,
                        sticker.outlineRect.top + 25);
                sticker.bottomRightTouchArea = new RectF(sticker.bottomRightIconRect);
                sticker.topLeftTouchArea = new RectF(sticker.topLeftIconRect);
                sticker.topRightTouchArea = new RectF(sticker.topRightIconRect);
                sticker.bottomLeftTouchArea = new RectF(sticker.bottomLeftIconRect);

                // The previously selected sticker is marked unselected and reported to the
                // listener before the new one takes its place.
                if (parent.selectedSticker != null) {
                    parent.selectedSticker.isSelected = false;
                    parent.selectedSticker.isEditing = false;

                    parent.editListener.onTextStickerSelected(parent.selectedSticker);
                }
                parent.selectedSticker = sticker;

                // The listener is told the new sticker is selected, which sets selectedTextSticker
                // and clears the image selection through onTextStickerSelected.
                if (parent.editListener != null) {
                    sticker.isSelected = true;
                    sticker.isEditing = false;
                    parent.editListener.onTextStickerSelected(sticker);
                }
                // Pre-increment: each sticker goes in under the next key, one above the previous
                // activeIndex.
                parent.stickers.put(++parent.activeIndex, sticker);
                parent.invalidate();
            }
        });
        // This runs at once, before the posted runnable, so the image panel is cleared while the
        // text sticker is still pending.
        if (selectedImageSticker != null) {
            selectedImageSticker.unselect();
            stickerPanel.refresh();
        }
    }

    /**
     * context.progressDialog must already exist. url is relative to the base plus
     * "VideoBackgroundChanger/Videos/", and BackgroundVideoCallback handles the response.
     */
    public static void downloadBackgroundVideo(MainVideoEditActivity context, String url) {
        context.progressDialog.show();

        Callback callback = new BackgroundVideoCallback(context);

        /** Create an instance of interface */
        RetrofitInterface fileService =
                RetrofitClient.getApi(SplashActivity.VarietyZoneData() + "VideoBackgroundChanger/Videos/");

        /** Create a call to download file from server */
        Call<ResponseBody> call = fileService.DownloadBackgroundVideo(url);

        /** Fetch the file and save in given directory */
        call.enqueue(callback);
    }


}
