/*
 * Robolectric tests for saving an edit and for the share-home screen. The save test runs the
 * editor from Screens.startEditor through a failing export, with a missing background, and then a
 * good one. The good run writes the sticker overlay PNG to the files dir, lays it over the video
 * with ffmpeg into the public folder and starts share-home with the output path under
 * "link_photo_es"; the test pulls the first frame back out with ffmpeg to check its colours. The
 * share-home tests open the screen on a copy of the raw clip whose length and frame are registered
 * with the player and retriever shadows. They fire the player callbacks by hand and check each
 * share intent with assertSent.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoShareHomeActivity;

import stickers.ImageSticker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareHomeTest {
    /**
     * A fresh folder per test for the missing path, the copied clip and the extracted frame.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Save: a failed export gives the screen back; a good one lays the frame's sticker over the
     * background video with ffmpeg into the public folder and opens the share-home screen on it.
     */
    @Test
    public void saveExportsTheStickerOverTheVideoAndOpensShareHome() throws Exception {
        // The real background is kept so it can be put back after the failed run.
        MainVideoEditActivity editor = Screens.startEditor();
        String background = editor.videoPath;
        // A path that does not exist makes the export fail. The progress dialog shows at once.
        // After the process dialog is dismissed, no screen has started, the editor is still open,
        // and FLAG_NOT_TOUCHABLE is cleared, so touches work again.
        editor.videoPath = new File(temp.getRoot(), "missing.mp4").getPath();
        editor.saveButton.performClick();
        assertTrue(editor.progressDialog.isShowing());
        Screens.waitUntil(() -> editor.processDialog != null && !editor.processDialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        editor.videoPath = background;
        // Mounted storage sends the good export to the public folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageSticker sticker = editor.stickerPanel.stickers.values().iterator().next();
        // A tap at the sticker's centre selects it; the save click below must deselect it and stop
        // playback before exporting.
        Screens.tap(editor.stickerPanel, sticker.bounds.centerX(), sticker.bounds.centerY());
        assertTrue(sticker.isSelected);
        // Cleared so the wait below needs this run's dialog, not the one already dismissed.
        editor.processDialog = null; // the failed run's dialog
        editor.saveButton.performClick();
        assertFalse(editor.videoView.isPlaying());
        assertFalse(sticker.isSelected);
        Screens.waitUntil(() -> editor.processDialog != null);
        assertTrue(editor.processDialog.isShowing());
        // The editor finishing marks the end of the export; the dialog is dismissed by then.
        Screens.waitUntil(editor::isFinishing);
        assertFalse(editor.processDialog.isShowing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoShareHomeActivity.class.getName(), next.getComponent().getClassName());
        File video = new File(next.getStringExtra("link_photo_es"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VideoBackgroundChanger"), video.getParentFile());
        assertTrue(video.getName().matches("Video_\\d+\\.mp4"));
        // The overlay PNG is as wide as the sticker frame, so sticker bounds measured in the frame
        // also locate it in the overlay.
        Bitmap overlay = BitmapFactory.decodeFile(editor.getFilesDir() + "/temporary_new_cut_out_tai.png");
        assertEquals(editor.stickerFrame.getWidth(), overlay.getWidth());

        File framePng = new File(temp.getRoot(), "frame.png");
        // Takes the first video frame of the export; the export must be 360 wide.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", framePng.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        Bitmap frame = BitmapFactory.decodeFile(framePng.getPath());
        Screens.writePng(frame, new File("target/screens/b7-exported-frame.png"));
        assertEquals(360, frame.getWidth());
        // where the sticker is in the frame the disc shows red, the rest is the video's blue
        float sx = 360f / overlay.getWidth(), sy = 640f / overlay.getHeight();
        assertReddish(frame.getPixel((int) (sticker.bounds.centerX() * sx), (int) (sticker.bounds.centerY() * sy)));
        // Corner (5,5) lies outside the sticker and shows the blue background.
        assertBluish(frame.getPixel(5, 5));
    }

    /** The share-home screen on a made video: thumbnail, play / pause, progress every 100 ms, drag, end, error, Home. */
    @Test
    public void shareHomePlaysPausesSeeksAndEnds() throws Exception {
        VideoShareHomeActivity share = openShareHome();
        ShadowVideoView player = shadowOf(share.videoView);
        assertEquals(share.videoPath, player.getVideoPath());
        // Before play, the registered thumbnail is the view's background; its pixel is the blue
        // frame from openShareHome.
        assertSame(share.thumbnailDrawable, share.videoView.getBackground());
        assertEquals(Color.rgb(51, 102, 204), share.thumbnailDrawable.getBitmap().getPixel(10, 10));
        // A real MediaPlayer prepared on the path picks up the registered 65000 ms. Firing
        // onPrepared sets the bar's max to 65000 and the right label to "01:05".
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(share.videoPath);
        mediaPlayer.prepare();
        player.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(65000, share.seekBar.getMax());
        assertEquals("01:05", share.seekRightText.getText().toString());
        Screens.savePng(share, "b7-share-home");

        // The preview button plays the video, clears the background and hides itself.
        share.previewButton.performClick();
        assertTrue(share.videoView.isPlaying());
        assertNull(share.videoView.getBackground());
        assertEquals(View.GONE, share.previewButton.getVisibility());
        // After a seek to 12500 and 100 ms of idling, one progress update has run. 12.5 s shows as
        // "00:12", so seconds are cut, not rounded.
        share.videoView.seekTo(12500);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(12500, share.seekBar.getProgress());
        assertEquals("00:12", share.seekLeftText.getText().toString());

        // A tap on the video area pauses playback and brings the preview button back.
        share.findViewById(R.id.VideoViewRelative).performClick();
        assertFalse(share.videoView.isPlaying());
        assertEquals(View.VISIBLE, share.previewButton.getVisibility());
        // Drags from the bar's middle to its right edge at y=5; the position must pass 60000 of
        // 65000 ms, and the left label must match formatTime of it.
        Screens.drag(share.seekBar, share.seekBar.getWidth() / 2f, 5, share.seekBar.getWidth() - 1, 5);
        assertTrue(share.videoView.getCurrentPosition() > 60000);
        assertEquals(share.formatTime(share.videoView.getCurrentPosition()), share.seekLeftText.getText().toString());

        // Play, then completion: the progress and label reset to zero, the button shows and the
        // thumbnail comes back.
        share.previewButton.performClick();
        player.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(0, share.seekBar.getProgress());
        assertEquals("00:00", share.seekLeftText.getText().toString());
        assertEquals(View.VISIBLE, share.previewButton.getVisibility());
        assertSame(share.thumbnailDrawable, share.videoView.getBackground());
        // A seek to 30000 and 300 ms of idling leave the progress at 0, so updates stop once the
        // video completes.
        share.videoView.seekTo(30000);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, share.seekBar.getProgress());

        // The error is handled, returning true, and shows a toast.
        assertTrue(player.getOnErrorListener().onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals("Video Player Supporting issue.", ShadowToast.getTextOfLatestToast());

        // Home finishes the screen.
        share.findViewById(R.id.iv_home).performClick();
        assertTrue(share.isFinishing());
    }

    /** The four apps get the video's content Uri and the text when installed, else their store page; More; Back. */
    @Test
    public void shareHomeSendsTheVideoToAnAppOrItsStorePage() throws Exception {
        VideoShareHomeActivity share = openShareHome();
        // Each app is clicked twice: first while not installed, expecting its store page, then
        // after installing it, expecting a chooser around a send aimed at that package.
        int[] buttons = {R.id.ib_insta, R.id.ib_fb, R.id.ib_twitter, R.id.ib_wtsp};
        String[] apps = {"com.instagram.android", "com.facebook.katana", "com.twitter.android", "com.whatsapp"};
        for (int i = 0; i < 4; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent store = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + apps[i], store.getDataString());

            PackageInfo info = new PackageInfo();
            info.packageName = apps[i];
            shadowOf(share.getPackageManager()).installPackage(info);
            share.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            assertSent(share, send);
        }
        // More sends through a chooser with no package set.
        share.findViewById(R.id.ib_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        assertSent(share, send);

        // Back during playback must suspend the video view and finish the screen.
        share.previewButton.performClick();
        share.findViewById(R.id.img_back).performClick();
        assertEquals(ShadowVideoView.SUSPEND, shadowOf(share.videoView).getCurrentVideoState());
        assertTrue(share.isFinishing());
    }

    /** A send of the video: its content Uri reads back the file's bytes, with the app's text. */
    private static void assertSent(VideoShareHomeActivity share, Intent send) throws Exception {
        // The send must carry the video type, a text containing this app's package name, and a
        // content Uri that reads back exactly the file's bytes.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getPackageName()));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(share.videoPath).toPath()), in.readAllBytes());
        }
    }

    /**
     * The share-home screen on a copy of the bundled clip, described to the shadows as a 65 s
     * 320x180 video with a blue frame (the retriever's shadow has the unscaled frame call only).
     */
    private VideoShareHomeActivity openShareHome() throws Exception {
        // The raw clip is copied to a real file so the screen, the shadows and the content Uri all
        // have a path to use.
        Context app = RuntimeEnvironment.getApplication();
        File video = temp.newFile("Video_1.mp4");
        try (InputStream in = app.getResources().openRawResource(R.raw.v0)) {
            Files.write(video.toPath(), in.readAllBytes());
        }
        Bitmap blue = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.rgb(51, 102, 204));
        DataSource source = DataSource.toDataSource(video.getPath());
        // Registered by DataSource: 320x180, 65000 ms long, with the blue frame at 32,500,000 µs,
        // half of 65 s, the only position the retriever's shadow is given a frame for.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaMetadataRetriever.addFrame(source, 32500000, blue);
        // The player shadow reports 65000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(65000, 0));
        return Robolectric.buildActivity(VideoShareHomeActivity.class,
                new Intent(app, VideoShareHomeActivity.class).putExtra("link_photo_es", video.getPath())).setup().get();
    }

    /**
     * The loose limits allow for colour shifts in ffmpeg's encoding; the pixel's hex value is the
     * failure message.
     */
    private static void assertReddish(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 150 && Color.blue(pixel) < 100);
    }

    private static void assertBluish(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 150 && Color.red(pixel) < 100);
    }
}
