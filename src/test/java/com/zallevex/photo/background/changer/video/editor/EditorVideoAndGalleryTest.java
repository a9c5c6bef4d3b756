/*
 * Drives the editor's Video and Gallery buttons end to end under Robolectric, handing each started
 * activity's reply back to the editor by hand with receiveResult. The video test makes a real clip
 * with the ffmpeg command line and serves its path through MediaRows so the picked content Uri
 * resolves. It then crops the clip in VideoCropActivity and checks the written file with ffprobe
 * and decoded frames. The gallery test sends a picture through the image cropper, the background
 * remover and the eraser in that order, each screen's request intent becoming the next screen's
 * start intent. Both tests need ffmpeg and ffprobe on the path, and run fails the test on any
 * nonzero exit.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.BackgroundRemoveActivity;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.EraserActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.VideoCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

/** The editor's Video button (own video cropped with ffmpeg) and Gallery button (a new cut-out). */
@RunWith(RobolectricTestRunner.class)
public class EditorVideoAndGalleryTest {
    /**
     * TemporaryFolder gives each test a fresh directory for the generated clip, the picture and
     * the extracted frames, and deletes it after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The media store's row for a picked video, as the chooser's content Uri finds it. */
    public static class MediaRows extends Screens.Provider {
        /**
         * Static because Robolectric builds the provider itself; the test sets it before
         * registering the provider, and every query answers with this one path whatever the Uri.
         */
        static String data;

        /**
         * Returns a single-row cursor holding only the DATA column and ignores projection,
         * selection and order, so any lookup of the picked Uri yields the generated file's path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{data});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri under this authority reports the same video type.
            return "video/mp4";
        }
    }

    @Test
    public void videoButtonCropsAPickedVideoWithFfmpegAndPlaysIt() throws Exception {
        File video = new File(temp.getRoot(), "picked.mp4");
        // lavfi's testsrc source makes a synthetic 5 s clip of 320x240 at 25 fps, the source that
        // every size and time below is measured against.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=5", "-pix_fmt", "yuv420p", video.getPath());
        MediaRows.data = video.getPath();
        // The authority must match the one in the content Uri returned as the chooser's result, or
        // the editor's lookup would reach no provider.
        Robolectric.setupContentProvider(MediaRows.class, "b6.media");
        MainVideoEditActivity editor = Screens.startEditor();

        editor.videoButton.performClick();
        IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(205, chooser.requestCode);
        // The chooser wraps the real pick intent in EXTRA_INTENT, so the type is read from the
        // inner intent, not the chooser.
        assertEquals("video/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://b6.media/video/7")));
        // After resolving the Uri to a path, the editor asks the crop screen for a result, passing
        // the input and output paths as extras; the output path is kept to compare with the crop's
        // reply.
        IntentForResult cropRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(video.getPath(), cropRequest.intent.getStringExtra("VIDEO_CROP_INPUT_PATH"));
        String output = cropRequest.intent.getStringExtra("VIDEO_CROP_OUTPUT_PATH");

        // the media retriever gives what a device reads from the file: its length and first frame
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Frame 0 is decoded by ffmpeg itself, so the crop screen's preview shows the clip's real
        // first picture.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, frame(video, 0));
        VideoCropActivity crop = Robolectric.buildActivity(VideoCropActivity.class, cropRequest.intent).setup().get();
        crop.findViewById(R.id.ratio169).performClick();
        assertEquals(16 / 9f, crop.cropView.window.width() / crop.cropView.window.height(), 0.01f);
        Rect centred = crop.cropView.getCropRect();
        // the window dragged past the image's bottom-right corner stops there; Reset centres it again
        float x = crop.cropView.window.centerX(), y = crop.cropView.window.centerY();
        Screens.drag(crop.cropView, x, y, x + 300, y + 300);
        // The 16:9 window is 256 wide and 144 high, so when it is pushed against the 320x240
        // picture's corner it lands at left 320-256=64 and top 240-144=96.
        assertEquals(new Rect(64, 96, 320, 240), crop.cropView.getCropRect());
        crop.resetButton.performClick();
        assertEquals(centred, crop.cropView.getCropRect());
        // Dragged to the corner again so that the crop below uses the (64, 96, 320, 240) window.
        Screens.drag(crop.cropView, x, y, x + 300, y + 300);
        Screens.savePng(crop, "b6-video-crop");
        // Play starts the player, and a second press stops it and turns the label back to Play.
        crop.playButton.performClick();
        assertTrue(crop.player.playing);
        crop.playButton.performClick();
        assertEquals("Play", crop.playButton.getText().toString());

        // Progress counts milliseconds, as the probe later shows: 1000 to 3500 is 2.5 s, under the
        // 3 s minimum, so Save only shows a toast and stays enabled.
        crop.startSeek.setProgress(1000);
        crop.endSeek.setProgress(3500);
        crop.saveButton.performClick();
        assertEquals("Your video must be minimum 3 second.", ShadowToast.getTextOfLatestToast());
        assertTrue(crop.saveButton.isEnabled());
        // 4050 makes the span 3.05 s; Save then disables itself, shows the progress view and
        // blocks touches on the window while the crop runs.
        crop.endSeek.setProgress(4050);
        crop.saveButton.performClick();
        assertFalse(crop.saveButton.isEnabled());
        assertEquals(View.VISIBLE, crop.progressView.getVisibility());
        assertTrue((crop.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // waitUntil polls until the crop screen finishes with its result.
        Screens.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(output, result.getStringExtra("CROP_VIDEO_PATH"));

        // 1 s to 4.05 s of the picked video (-t 00:00:03.050), the window's 256x144 at (64, 96)
        String[] probe = run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height:format=duration", "-of", "csv=p=0", output).trim().split("\\s+");
        assertEquals("256,144", probe[0]);
        // The 0.1 s tolerance allows for the cut landing on frame boundaries.
        assertEquals(3.05, Double.parseDouble(probe[1]), 0.1);
        // The cropped clip's first frame is compared with the source's frame at 1 s, the start of
        // the cut, offset by the window's corner.
        Bitmap cropped = frame(new File(output), 0), source = frame(video, 1);
        long difference = 0;
        // Every 7th pixel index is sampled, with i%256 as the column and i/256 as the row inside
        // the 256x144 window.
        for (int i = 0; i < 256 * 144; i += 7) {
            int a = cropped.getPixel(i % 256, i / 256), b = source.getPixel(64 + i % 256, 96 + i / 256);
            // Adds the absolute differences of the blue, green and red bytes; alpha is ignored.
            difference += Math.abs((a & 0xff) - (b & 0xff)) + Math.abs((a >> 8 & 0xff) - (b >> 8 & 0xff)) + Math.abs((a >> 16 & 0xff) - (b >> 16 & 0xff));
        }
        // Multiplying by 7 scales the sampled sum back to all pixels, and dividing by 256*144*3
        // channel values gives a mean difference per channel, which must stay under 10 to allow
        // for re-encoding loss.
        assertTrue(difference * 7 / (256 * 144 * 3) < 10);

        // Handing the crop's reply to the editor makes it adopt the output path and start playing
        // that file in its VideoView.
        shadowOf(editor).receiveResult(cropRequest.intent, Activity.RESULT_OK, result);
        assertEquals(output, editor.videoPath);
        assertEquals(output, shadowOf(editor.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(editor.videoView).getCurrentVideoState());

        // Back leaves a second crop screen without a result
        VideoCropActivity other = Robolectric.buildActivity(VideoCropActivity.class, cropRequest.intent).setup().get();
        // Back finishes the screen with the default cancelled code, so the editor would get no
        // path.
        other.backButton.performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    @Test
    public void galleryButtonMakesANewCutOutThatReplacesTheOldOne() throws Exception {
        // A 400x500 figure is written as a PNG, and its file Uri is what the chooser returns.
        File picture = Screens.writePng(Screens.figure(400, 500), new File(temp.getRoot(), "picked.png"));
        MainVideoEditActivity editor = Screens.startEditor();
        // The active sticker's bitmap before the new cut-out, kept to prove it gets replaced.
        Bitmap old = editor.stickerPanel.stickers.get(editor.stickerPanel.activeIndex).bitmap;

        editor.galleryButton.performClick();
        IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, chooser.requestCode);
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        IntentForResult cropRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, cropRequest.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        // The cropper's window starts at the picture's own 4:5 shape, 400x500.
        assertEquals(4 / 5f, crop.cropImageView.window.width() / crop.cropImageView.window.height(), 0.01f);
        crop.findViewById(R.id.crop_button).performClick();
        Screens.waitUntil(crop::isFinishing);
        // The cropper's own result code and intent are passed back, so the editor sees exactly
        // what the cropper returned.
        shadowOf(editor).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        IntentForResult removeRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(305, removeRequest.requestCode);
        // The editor marks the remover's request with this flag as coming from the edit screen.
        assertTrue(removeRequest.intent.getBooleanExtra("FROM_EDIT_SCREEN_1", false));
        BackgroundRemoveActivity remove = Robolectric.buildActivity(BackgroundRemoveActivity.class, removeRequest.intent).setup().get();
        // The remover's result arrives later; each poll moves the main looper on by 100 ms so its
        // posted callbacks run, until a result path is set.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return remove.resultImagePath != null;
        });
        Screens.savePng(remove, "b6-gallery-remove");
        // The remover's crop button finishes at once and replies with the path of imgTemp.png in
        // the app's files directory.
        remove.cropButton.performClick();
        assertTrue(remove.isFinishing());
        Intent removed = shadowOf(remove).getResultIntent();
        assertEquals(new File(remove.getFilesDir(), "imgTemp.png").getPath(), removed.getStringExtra("REMOVE_BG_PATH"));
        shadowOf(editor).receiveResult(removeRequest.intent, shadowOf(remove).getResultCode(), removed);

        IntentForResult eraseRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(405, eraseRequest.requestCode);
        assertTrue(eraseRequest.intent.getBooleanExtra("FROM_EDIT_SCREEN", false));
        EraserActivity eraser = Robolectric.buildActivity(EraserActivity.class, eraseRequest.intent).setup().get();
        // Idling lets the eraser load its image before the screenshot and Next.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.savePng(eraser, "b6-gallery-eraser");
        eraser.nextButton.performClick();
        assertTrue(eraser.isFinishing());
        Intent erased = shadowOf(eraser).getResultIntent();
        shadowOf(editor).receiveResult(eraseRequest.intent, shadowOf(eraser).getResultCode(), erased);

        // The panel still holds one sticker: the new cut-out took the old one's place instead of
        // being added beside it.
        assertEquals(1, editor.stickerPanel.stickers.size());
        Bitmap now = editor.stickerPanel.stickers.get(editor.stickerPanel.activeIndex).bitmap;
        assertNotSame(old, now);
        // Its pixels equal the file the eraser reported, so the editor loaded exactly that output.
        assertTrue(now.sameAs(BitmapFactory.decodeFile(erased.getStringExtra("EDIT_IMAGE_PATH"))));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.savePng(editor, "b6-gallery-editor");
    }

    /** The video's frame at the given second, as ffmpeg decodes it. */
    private Bitmap frame(File video, int second) throws Exception {
        File png = File.createTempFile("frame", ".png", temp.getRoot());
        run("ffmpeg", "-v", "error", "-y", "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1", png.getPath());
        return BitmapFactory.decodeFile(png.getPath());
    }

    /**
     * Runs a command to completion and returns its standard output, while stderr goes to the
     * test's own stream. The output is read fully before waitFor, so the child cannot stall on a
     * full pipe, and a nonzero exit code fails the assertion.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor());
        return out;
    }
}
