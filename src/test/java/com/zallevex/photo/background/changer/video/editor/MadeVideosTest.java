/*
 * Robolectric tests walk the made-videos flow. The home screen's Creation button opens the list,
 * which shows the made videos oldest first, from the public folder when external storage is
 * mounted and from the app's files dir when it is not. A tap on a video opens the share screen on
 * its path. Fixtures make real clips with an external ffmpeg process, then register their size,
 * length and middle frame with the retriever's shadow. The player's prepared, completion and error
 * callbacks are fired by hand through the VideoView shadow. The delete test installs a fake media
 * provider and plays the scanner's reply itself.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallevex.photo.background.changer.video.editor.ui.activity.DeleteClickListener;
import com.zallevex.photo.background.changer.video.editor.ui.activity.FirstActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MediaScanListener;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoListActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.io.InputStream;
import java.util.ArrayList;

/** Issue 13: the made videos' list from the home screen's Creation button, the share screen, delete. */
@RunWith(RobolectricTestRunner.class)
public class MadeVideosTest {
    /**
     * Shared application context; the fake provider, the PendingIntent, the content resolver reads
     * and the installed helper all use it.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openList and kept so the first test can pause and resume the same list, which makes
     * it read storage again.
     */
    ActivityController<VideoListActivity> listScreen;

    @Test
    public void creationListsTheMadeVideosOldestFirstAndATapOpensTheShareScreenOnThatPath() throws Exception {
        // Storage counts as mounted, so only the public folder's videos may show; the files-dir
        // video is made now but must stay hidden until storage is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The last-modified times fix the order: 1,000,000 ms for Video_1 is older than 2,000,000
        // ms for Video_2, so Video_1 must sit at position 0.
        File older = video(publicFolder(), "Video_1.mp4", Color.BLUE, 1_000_000L);
        File newer = video(publicFolder(), "Video_2.mp4", Color.RED, 2_000_000L);
        File inFiles = video(app.getFilesDir(), "Video_3.mp4", Color.GREEN, 3_000_000L);
        VideoListActivity list = openList();
        // A count of 2 shows the files-dir video is left out while storage is mounted, even though
        // its 3,000,000 ms time is the newest.
        assertEquals(2, list.videoGrid.getCount());
        assertEquals(older, list.videoGrid.getItemAtPosition(0));
        assertEquals(newer, list.videoGrid.getItemAtPosition(1));
        // setup laid the grid out, so child 1 exists; its thumbnail is the red frame registered
        // for that path at 1 s, so pixel (10,10) is red.
        View item = list.videoGrid.getChildAt(1);
        assertEquals("Video_2.mp4", ((TextView) item.findViewById(R.id.videoName)).getText().toString());
        Bitmap thumb = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.videoThumb)).getDrawable()).getBitmap();
        assertEquals(Color.RED, thumb.getPixel(10, 10));
        Screens.savePng(list, "b8-list");

        // Position 1 and id 1 go to the grid's item-click listener, which must start the share
        // screen with the file's absolute path under "Path".
        list.videoGrid.performItemClick(item, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("Path"));

        // No external storage mounted: SaveVideoTask writes to the files dir, and the list reads it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // After pause and resume the count drops to 1 and only the files-dir video remains, so
        // resume re-reads the folder chosen by the current storage state.
        listScreen.pause().resume();
        assertEquals(1, list.videoGrid.getCount());
        assertEquals(inFiles, list.videoGrid.getItemAtPosition(0));
    }

    @Test
    public void shareScreenPlaysPausesSeeksAndSharesTheFileOrOpensTheStore() throws Exception {
        VideoShareActivity share = openShare();
        File file = new File(share.moutFile);
        // Registers a 2000 ms length for the share screen's file so the prepared callback has a
        // duration to read.
        MediaPlayer player = player(share.moutFile);
        View videoArea = share.findViewById(R.id.VideoViewRelative);
        assertEquals(share.moutFile, shadowOf(share.mvvScreen).getVideoPath());

        // The shadow VideoView never prepares by itself, so the test fires onPrepared; 2000 ms
        // becomes the seek bar's max and the right label "00:02".
        shadowOf(share.mvvScreen).getOnPreparedListener().onPrepared(player);
        assertEquals(2000, share.mseekVideo.getMax());
        assertEquals("00:02", share.mtvSeekRight.getText().toString());
        assertEquals(View.VISIBLE, share.mswipMenu.getVisibility());
        Screens.savePng(share, "b8-share");

        // A tap on the video area starts playback and hides the menu. After 100 ms of main-looper
        // time the progress reads 200, so the screen's progress update has run.
        videoArea.performClick();
        assertTrue(share.mvvScreen.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(200, share.mseekVideo.getProgress());
        assertEquals(View.GONE, share.mswipMenu.getVisibility());
        assertNull(share.mvvScreen.getBackground());
        // Drags from x=1 to half the bar's width; half of 2000 ms is about 1000, and the 700 to
        // 1300 window allows for the bar's padding. The left label then reads "00:01".
        Screens.drag(share.mseekVideo, 1, share.mseekVideo.getHeight() / 2f, share.mseekVideo.getWidth() / 2f, share.mseekVideo.getHeight() / 2f);
        int at = share.mvvScreen.getCurrentPosition();
        assertTrue("seeked to " + at, at > 700 && at < 1300);
        assertEquals("00:01", share.mtvSeekLeft.getText().toString());
        // A click on the menu pauses playback and shows the menu again.
        share.mswipMenu.performClick();
        assertFalse(share.mvvScreen.isPlaying());
        assertEquals(View.VISIBLE, share.mswipMenu.getVisibility());

        videoArea.performClick();
        // Completion resets the progress to 0 and the left label to "00:00", and puts share.bmp
        // back as the view's background.
        shadowOf(share.mvvScreen).getOnCompletionListener().onCompletion(player);
        assertEquals(0, share.mseekVideo.getProgress());
        assertEquals("00:00", share.mtvSeekLeft.getText().toString());
        assertEquals(share.bmp, share.mvvScreen.getBackground());
        // onError returning true marks the error as handled; the screen shows a toast.
        assertTrue(shadowOf(share.mvvScreen).getOnErrorListener().onError(player, 1, 0));
        assertEquals("Video Player Supporting issue.", ShadowToast.getTextOfLatestToast());

        // Only two of the four apps are installed. Indices 0 and 3 and More must get a chooser
        // around ACTION_SEND; indices 1 and 2 must get a store-page view. packages[4] is null
        // because More names no package.
        installed("com.instagram.android");
        installed("com.whatsapp");
        int[] buttons = {R.id.ib_insta, R.id.ib_fb, R.id.ib_twitter, R.id.ib_wtsp, R.id.ib_more};
        String[] packages = {"com.instagram.android", "com.facebook.katana", "com.twitter.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            if (i == 1 || i == 2) {
                assertEquals(Intent.ACTION_VIEW, sent.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=" + packages[i], sent.getDataString());
                continue;
            }
            assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
            Intent send = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals("video/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Reading the stream Uri through the content resolver gives as many bytes as the file
            // holds, so the Uri serves the video itself.
            try (InputStream in = app.getContentResolver().openInputStream(stream)) {
                assertEquals(file.length(), in.readAllBytes().length);
            }
        }

        // The back button finishes the screen.
        share.findViewById(R.id.img_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void deleteSendsMediaStoreDeleteRequestAndClosesOnlyWhenConfirmed() throws Exception {
        // attachInfo gives the fake provider the MediaStore authority before registration. From
        // then on, delete requests from the screen reach its call method.
        MediaProvider media = new MediaProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        VideoShareActivity share = openShare();
        Uri row = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7");
        View delete = share.findViewById(R.id.iv_delete);

        // Cancel runs first, on the same screen; it must leave the screen open so the OK pass can
        // run.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            // A delete click hands the file to the media scanner; the shadow only records the
            // path, so the reply is sent by hand below.
            delete.performClick();
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(share.moutFile));
            // The scanner, as a device's would, answers the file's MediaStore row.
            new MediaScanListener((DeleteClickListener) shadowOf(delete).getOnClickListener())
                    .onScanCompleted(share.moutFile, row);
            // The confirmation uses an intent sender with request code 100, the provider was asked
            // about the scanned row, and the PendingIntent's confirm-delete intent was started.
            assertEquals(100, shadowOf(share).getLastIntentSenderRequest().requestCode);
            assertEquals(row, media.asked.get(media.asked.size() - 1));
            assertEquals("android.provider.action.CONFIRM_DELETE", shadowOf(app).getNextStartedActivity().getAction());
            // The result comes back with request code 100. Idling the main looper runs any posted
            // work; only RESULT_OK may finish the screen and show "Video Deleted".
            share.onActivityResult(100, result, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(result == Activity.RESULT_OK, share.isFinishing());
            // On the cancelled pass the latest toast is null, so no toast has been shown at all by
            // then.
            assertEquals(result == Activity.RESULT_OK ? "Video Deleted" : null, ShadowToast.getTextOfLatestToast());
        }
    }

    /** A device's media provider: answers a delete request with the system's confirmation as a PendingIntent. */
    public class MediaProvider extends Screens.Provider {
        /**
         * Every Uri from every call, in order; the test checks only the last one.
         */
        final ArrayList<Uri> asked = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other provider method fails the test at once.
            assertEquals("create_delete_request", method);
            ClipData uris = extras.getParcelable("clip_data", ClipData.class);
            for (int i = 0; i < uris.getItemCount(); i++) {
                asked.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            // The PendingIntent goes back under "result"; its confirm-delete intent is what the
            // test sees started. An explicit mutability flag is given because newer platform
            // levels require one.
            result.putParcelable("result", PendingIntent.getActivity(app, 0,
                    new Intent("android.provider.action.CONFIRM_DELETE"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    /**
     * The folder the list reads when storage is mounted, under the shadow's external storage
     * directory.
     */
    File publicFolder() {
        return new File(Environment.getExternalStorageDirectory(), "VideoBackgroundChanger");
    }

    /** A 2 s colour video made by ffmpeg, its size, length and middle frame given to the media retriever as a device reads them. */
    File video(File dir, String name, int color, long modified) throws Exception {
        // A fresh sandbox has no such folder; mkdirs returns false when it already exists, which
        // does no harm here.
        dir.mkdirs();
        File file = new File(dir, name);
        // The lavfi colour source wants six hex digits, so the alpha byte is masked off:
        // Color.RED, 0xFFFF0000, becomes FF0000. d=2 gives a 2 s clip at 64x64. ffmpeg must be on
        // the PATH; inheritIO lets its errors show in the test output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                String.format("color=c=0x%06X:s=64x64:d=2", color & 0xFFFFFF), "-pix_fmt", "yuv420p", file.getPath())
                .inheritIO().start();
        // A non-zero exit means no clip, and the test fails here.
        assertEquals(0, ffmpeg.waitFor());
        // Set after writing, because writing stamps the file with the current time and would spoil
        // the order.
        file.setLastModified(modified);
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        String path = file.getAbsolutePath();
        // The retriever's shadow is keyed by the absolute path. Width and height are 64 and the
        // length 2000 ms; the frame at 1,000,000 µs, 1 s, is the middle one.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1_000_000L, frame);
        return file;
    }

    /** Home → Creation (permissions granted) → the list. */
    VideoListActivity openList() {
        // setup runs the home screen through create, start and resume.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The permissions are granted before the click, so Creation must start the list at once.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        home.btnCreation.performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), toList.getComponent().getClassName());
        // The list is built from the very intent Creation sent.
        listScreen = Robolectric.buildActivity(VideoListActivity.class, toList).setup();
        return listScreen.get();
    }

    /** A made video, the list from the Creation button, and a tap on the video. */
    VideoShareActivity openShare() throws Exception {
        // One blue video in the mounted public folder, so item 0 of the list is that file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        video(publicFolder(), "Video_1.mp4", Color.BLUE, 1_000_000L);
        VideoListActivity list = openList();
        list.videoGrid.performItemClick(list.videoGrid.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(VideoShareActivity.class, open).setup().get();
    }

    /** The player a device's VideoView prepares on the file: 2 s long. */
    MediaPlayer player(String path) throws Exception {
        // Length 2000 ms with no preparation delay; this must be registered before setDataSource
        // and prepare read it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        return player;
    }

    /**
     * Adds a package to the shadow package manager, so the share screen finds the app installed.
     */
    void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
