/*
 * Walks the cut-out path through real activities under Robolectric: picking a picture from the
 * home screen, cropping it, removing its background, erasing by hand, and placing the result on
 * the editor's video. Each activity is started from the intent the previous one produced, taken
 * from Robolectric's started-activity queue, and results are handed back with receiveResult, so
 * the extras passed between steps are checked exactly as the app sends them. Pictures come from
 * Screens.figure, a red figure on a grey ground, and the assertions and groundShowing test for
 * those colours. Main-looper time is advanced by hand wherever a screen posts delayed work.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.BackgroundRemoveActivity;
import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.SegmentationMaskGraphic;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImage;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageActivity;
import com.zallevex.photo.background.changer.video.editor.cropper.CropImageView;
import com.zallevex.photo.background.changer.video.editor.cropper.CropResults;
import com.zallevex.photo.background.changer.video.editor.ui.activity.EraserActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.FirstActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import eraser.EraseView;
import stickers.ImageSticker;

/** Issue 7: from the home screen's Start to the cut-out in the editor (crop, background removal, eraser, editor). */
@RunWith(RobolectricTestRunner.class)
public class CutOutChainTest {

    /**
     * The application context builds the intents and provides the cache and files folders the
     * pictures are written to.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void cropMovesAndResizesA4to5WindowAndAnswersItsRegion() throws IOException {
        FirstActivity first = pickFromStart();
        Intent cropIntent = shadowOf(first).getNextStartedActivity();
        // This first crop screen is cancelled, to check that the home screen starts nothing after
        // a cancelled result.
        CropImageActivity cancelled = start(CropImageActivity.class, cropIntent);
        cancelled.findViewById(R.id.crop_cancel_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        shadowOf(first).receiveResult(cropIntent, Activity.RESULT_CANCELED, shadowOf(cancelled).getResultIntent());
        assertNull(shadowOf(first).getNextStartedActivity());

        CropImageActivity crop = start(CropImageActivity.class, cropIntent);
        Screens.savePng(crop, "crop");
        CropImageView view = crop.cropImageView;
        // window is the view's own crop rectangle, read again after each drag, so it reflects the
        // rectangle's latest bounds.
        RectF window = view.window;
        assertEquals(CropImageView.Guidelines.ON, view.guidelines);
        // moved up-left until it meets the image's edges, then resized by its bottom-right corner
        Screens.drag(view, window.centerX(), window.centerY(), 0, 0);
        assertEquals(view.imageRect.left, window.left, 0.01f);
        assertEquals(view.imageRect.top, window.top, 0.01f);
        Screens.drag(view, window.right, window.bottom, 150, 250);
        // Dragging the corner down to 250 puts the bottom there while the width follows, keeping
        // width/height at 0.8, that is 4:5.
        assertEquals(250, window.bottom, 0.01f);
        assertEquals(0.8f, window.width() / window.height(), 0.001f);

        crop.findViewById(R.id.crop_button).performClick();
        Screens.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Round-tripped through a Parcel so the result is read back as another process would
        // receive it, not as the same object.
        Intent answer = parcelled(shadowOf(crop).getResultIntent());
        CropResults.CropResultImpl result = answer.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertTrue(result instanceof CropImage.ActivityResult);
        assertEquals("file", result.uri.getScheme());
        Bitmap cropped = BitmapFactory.decodeFile(result.uri.getPath());
        // 4 × height equals 5 × width, so the bitmap keeps the 4:5 window; for example 240 wide
        // and 300 high.
        assertEquals(4 * cropped.getHeight(), 5 * cropped.getWidth());
        // the picture's top-left part, at its own scale
        assertEquals(window.width() * 600 / view.imageRect.width(), cropped.getWidth(), 2);
        Bitmap picture = Screens.figure(600, 600);
        // The window sits at the image's top-left corner, so every 20th pixel in each direction
        // must match the same pixel of a fresh 600 × 600 figure.
        for (int y = 0; y < cropped.getHeight(); y += 20) {
            for (int x = 0; x < cropped.getWidth(); x += 20) {
                assertEquals(picture.getPixel(x, y), cropped.getPixel(x, y));
            }
        }
        shadowOf(first).receiveResult(cropIntent, Activity.RESULT_OK, answer);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(BackgroundRemoveActivity.class.getName(), next.getComponent().getClassName());
        // The crop result's file path is passed to background removal as
        // SELECTED_IMAGE_FROM_GALLERY.
        assertEquals(result.uri.getPath(), next.getStringExtra("SELECTED_IMAGE_FROM_GALLERY"));
    }

    @Test
    public void backgroundRemovalKeepsTheFigureOnATransparentGround() throws IOException {
        File picture = Screens.writePng(Screens.figure(400, 500), new File(app.getCacheDir(), "cropped.png"));
        BackgroundRemoveActivity screen = removeBackground(new Intent(app, BackgroundRemoveActivity.class)
                .putExtra("SELECTED_IMAGE_FROM_GALLERY", picture.getPath()));
        Screens.savePng(screen, "background-removal");
        // scaled to the "w:1024" target (768 x 1024 upright); the mask as large, drawn as the preview is
        Bitmap shown = ((BitmapDrawable) screen.previewView.getDrawable()).getBitmap();
        assertEquals(768, shown.getWidth());
        // A 400 × 500 picture scaled to width 768 grows by 768 / 400 = 1.92, so its height is 500
        // × 1.92 = 960.
        assertEquals(960, shown.getHeight());
        SegmentationMaskGraphic mask = (SegmentationMaskGraphic) screen.graphicOverlay.graphics.get(0);
        assertEquals(shown.getWidth(), mask.maskWidth);
        float[] preview = new float[9], overlay = new float[9];
        screen.previewView.getImageMatrix().getValues(preview);
        screen.graphicOverlay.transformationMatrix.getValues(overlay);
        // The overlay uses the preview's image matrix, each of the nine values within 0.5, so the
        // mask lines up with the picture on screen.
        assertArrayEquals(preview, overlay, 0.5f);

        assertEquals(new File(app.getFilesDir(), "imgTemp.png").getPath(), screen.resultImagePath);
        Bitmap saved = BitmapFactory.decodeFile(screen.resultImagePath);
        // The saved image is as tall as the root view.
        assertEquals(screen.findViewById(R.id.root).getHeight(), saved.getHeight());
        // The corner, which was ground, is now fully transparent, while the centre keeps the
        // figure's red.
        assertEquals(0, Color.alpha(saved.getPixel(5, 5)));
        assertEquals(Color.rgb(200, 30, 30), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        int showing = groundShowing(saved);
        // Fewer than one pixel in a thousand may still show the grey ground; a 1000 × 1000 image
        // would allow at most 999.
        assertTrue("ground showing: " + showing, showing < saved.getWidth() * saved.getHeight() / 1000);

        screen.cropButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), next.getComponent().getClassName());
        // The eraser receives the same saved path.
        assertEquals(screen.resultImagePath, next.getStringExtra("ERASE_IMAGE_PATH"));
    }

    @Test
    public void anUndecodableImageStillEndsTheWaitAndTheEditorGetsThePathBack() {
        // none.png is never written, so decoding it fails.
        BackgroundRemoveActivity screen = removeBackground(new Intent(app, BackgroundRemoveActivity.class)
                .putExtra("SELECTED_IMAGE_FROM_GALLERY", new File(app.getCacheDir(), "none.png").getPath())
                .putExtra("FROM_EDIT_SCREEN_1", true));
        assertNull(screen.previewView.getDrawable());
        assertTrue(screen.graphicOverlay.graphics.isEmpty());
        // Even with nothing to show, the wait dialog is closed.
        assertFalse(screen.progressDialog.isShowing());
        screen.cropButton.performClick();
        // With FROM_EDIT_SCREEN_1 set, the crop button returns the path as a result and starts no
        // eraser.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(screen.resultImagePath, shadowOf(screen).getResultIntent().getStringExtra("REMOVE_BG_PATH"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eraserErasesRestoresStepsBackMovesMirrorsAndSaves() throws IOException {
        File picture = Screens.writePng(Screens.figure(200, 250), new File(app.getFilesDir(), "imgTemp.png"));
        EraserActivity screen = start(EraserActivity.class, new Intent(app, EraserActivity.class)
                .putExtra("ERASE_IMAGE_PATH", picture.getPath()));
        // Idling lets layout finish, so the view's fitted size and offset are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        EraseView view = screen.eraseView;
        // fitted into the layout's height, centred
        assertEquals(screen.mainLayout.getHeight(), view.bitmapHeight);
        // Centred horizontally: in a 1080-wide layout, a 600-wide bitmap starts at 240.
        assertEquals((screen.mainLayout.getWidth() - view.bitmapWidth) / 2f, view.imageX, 0.5f);
        screen.hardnessSeekBar.setProgress(20);
        screen.brushSizeSeekBar.setProgress(30);

        // a stroke erases 30 px above the finger, 20 px wide
        int x = view.bitmapWidth * 2 / 5, y = view.bitmapHeight / 2;
        screen.findViewById(R.id.erase_sub_button).performClick();
        Screens.tap(view, view.imageX + x, view.imageY + y + 30);
        assertEquals(0, Color.alpha(view.editedBitmap.getPixel(x, y)));
        assertEquals(255, Color.alpha(view.editedBitmap.getPixel(x, y + 30)));
        // The pixel under the finger and one 15 px to the side stay opaque, so the erased spot
        // doesn't reach either.
        assertEquals(255, Color.alpha(view.editedBitmap.getPixel(x + 15, y)));
        assertTrue(screen.undoButton.isEnabled());
        // After one stroke, undo is enabled and redo is not; each button press below flips both.
        assertFalse(screen.redoButton.isEnabled());
        screen.undoButton.performClick();
        assertEquals(255, Color.alpha(view.editedBitmap.getPixel(x, y)));
        assertFalse(screen.undoButton.isEnabled());
        assertTrue(screen.redoButton.isEnabled());
        screen.redoButton.performClick();
        assertEquals(0, Color.alpha(view.editedBitmap.getPixel(x, y)));
        assertFalse(screen.redoButton.isEnabled());
        Screens.savePng(screen, "eraser");

        // mirrored, the hole sits on the other side; restoring paints the original back
        screen.mirrorButton.performClick();
        // Mirroring maps column x to width − 1 − x; with a width of 200, x = 80 becomes 119.
        int mirrored = view.bitmapWidth - 1 - x;
        assertEquals(0, Color.alpha(view.editedBitmap.getPixel(mirrored, y)));
        screen.unEraseSubButton.performClick();
        Screens.tap(view, view.imageX + mirrored, view.imageY + y + 30);
        // Restoring copies originalBitmap's pixel back into the edited one at that spot.
        assertEquals(view.originalBitmap.getPixel(mirrored, y), view.editedBitmap.getPixel(mirrored, y));
        float imageX = view.imageX, imageY = view.imageY;
        screen.positionButton.performClick();
        Screens.drag(view, 100, 100, 120, 90);
        // The drag from (100, 100) to (120, 90) moves the image by +20 across and −10 down.
        assertEquals(imageX + 20, view.imageX, 0.01f);
        assertEquals(imageY - 10, view.imageY, 0.01f);

        // the background cycles white, black, pattern
        screen.colorButton.performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) screen.mainLayout.getBackground()).getColor());
        screen.colorButton.performClick();
        assertEquals(Color.BLACK, ((ColorDrawable) screen.mainLayout.getBackground()).getColor());
        screen.colorButton.performClick();
        // The third click leaves a drawable that isn't a plain colour, the pattern.
        assertFalse(screen.mainLayout.getBackground() instanceof ColorDrawable);

        screen.eraseSubButton.performClick();
        // imageX and imageY now include the move, so this tap still lands on pixel (x, y).
        Screens.tap(view, view.imageX + x, view.imageY + y + 30);
        screen.nextButton.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainVideoEditActivity.class.getName(), next.getComponent().getClassName());
        String saved = next.getStringExtra("EDIT_IMAGE_PATH");
        assertEquals(new File(app.getFilesDir(), "temporary_new_cut_out_tai.png").getPath(), saved);
        assertEquals(0, Color.alpha(BitmapFactory.decodeFile(saved).getPixel(x, y)));
        // The saved file keeps the new hole at x and the restored pixel at the mirrored column.
        assertEquals(255, Color.alpha(BitmapFactory.decodeFile(saved).getPixel(mirrored, y)));
    }

    @Test
    public void editorStandsTheCutOutInTheMiddleOfTheVideo() throws IOException {
        MainVideoEditActivity editor = Screens.startEditor();
        Screens.savePng(editor, "editor");
        assertCentredOnVideo(editor);
        // the bundled video, copied to the Default folder, is the one exported
        assertTrue(editor.videoPath.endsWith("VideoBackground/Default/v0.mp4"));
        // A non-empty file shows the copy was actually written.
        assertTrue(new File(editor.videoPath).length() > 0);
    }

    @Test
    public void startCropRemoveEraseAndEditFromTheHomeScreen() throws IOException {
        FirstActivity first = pickFromStart();
        Intent cropIntent = shadowOf(first).getNextStartedActivity();
        CropImageActivity crop = start(CropImageActivity.class, cropIntent);
        crop.findViewById(R.id.crop_button).performClick();
        Screens.waitUntil(crop::isFinishing);
        shadowOf(first).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        BackgroundRemoveActivity remove = removeBackground(shadowOf(first).getNextStartedActivity());
        remove.cropButton.performClick();
        EraserActivity eraser = start(EraserActivity.class, shadowOf(remove).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        eraser.nextButton.performClick();

        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(51, 102, 204));
        // Registers a 360 × 640 upright frame for this resource URI, so the editor's thumbnail has
        // a frame of known size and colour.
        ShadowMediaMetadataRetriever.addFrame(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/2131623936"), 100000, frame);
        MainVideoEditActivity editor = start(MainVideoEditActivity.class, shadowOf(eraser).getNextStartedActivity());
        // The cut-out reaches the editor as the panel's single sticker.
        Screens.waitUntil(() -> editor.stickerPanel.stickers.size() == 1);
        Screens.savePng(editor, "chain-editor");
        // the red figure on a transparent ground, in the middle of the video
        Bitmap cutOut = editor.stickerPanel.stickers.get(editor.stickerPanel.activeIndex).bitmap;
        // The sticker bitmap is as wide as the eraser's fitted bitmap, so it is not rescaled along
        // the way.
        assertEquals(eraser.eraseView.bitmapWidth, cutOut.getWidth());
        assertEquals(0, Color.alpha(cutOut.getPixel(2, 2)));
        assertEquals(Color.rgb(200, 30, 30), cutOut.getPixel(cutOut.getWidth() / 2, cutOut.getHeight() / 2));
        assertCentredOnVideo(editor);
    }

    /** The cut-out's middle is the video thumbnail's, and it stands inside it. */
    private static void assertCentredOnVideo(MainVideoEditActivity editor) {
        ImageSticker sticker = editor.stickerPanel.stickers.get(editor.stickerPanel.activeIndex);
        int[] panel = new int[2], video = new int[2];
        editor.stickerPanel.getLocationInWindow(panel);
        View thumb = editor.videoThumb2; // the frame is upright
        thumb.getLocationInWindow(video);
        // Sticker bounds are in panel coordinates; offsetting by the panel's window position puts
        // them in window coordinates, like the thumbnail area.
        RectF cutOut = new RectF(sticker.bounds);
        cutOut.offset(panel[0], panel[1]);
        RectF area = new RectF(video[0], video[1], video[0] + thumb.getWidth(), video[1] + thumb.getHeight());
        // Centres must match within 1 px on each axis.
        assertEquals(area.centerX(), cutOut.centerX(), 1);
        assertEquals(area.centerY(), cutOut.centerY(), 1);
        assertTrue(cutOut + " in " + area, area.contains(cutOut));
    }

    /** Start with the permissions granted, the chooser (request 1) answered with a picture made here. */
    private FirstActivity pickFromStart() throws IOException {
        // Granting the media permissions first lets Start open the chooser directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        File picture = Screens.writePng(Screens.figure(600, 600), new File(app.getCacheDir(), "picked.png"));
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.btnStart.performClick();
        var chooser = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        // Clearing the queue leaves only what starts after the result, so the caller's next
        // getNextStartedActivity returns the crop intent.
        shadowOf(first).clearNextStartedActivities();
        // The chooser is answered with the file Uri of the picture written above.
        shadowOf(first).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return first;
    }

    /** Segments, then runs the clock past the mask save 3 s later. */
    private static BackgroundRemoveActivity removeBackground(Intent intent) {
        BackgroundRemoveActivity screen = start(BackgroundRemoveActivity.class, intent);
        Screens.waitUntil(() -> {
            // Each poll advances 1 s of main-looper time, so the delayed save has run after a few
            // polls, and resultImagePath is set only once it has.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.resultImagePath != null;
        });
        return screen;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out when it returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent as another process receives it. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set to CropImage's so the result Parcelable can be recreated
        // when it is read.
        copy.setExtrasClassLoader(CropImage.class.getClassLoader());
        // The copy has already been read out, so the parcel can be recycled.
        parcel.recycle();
        return copy;
    }

    /** Pixels where the grey ground still shows: the mask missed them. */
    private static int groundShowing(Bitmap bitmap) {
        int showing = 0;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            // Counts visible pixels whose red and blue are within a combined 30 of 220; green is
            // not checked. For example (220, 220, 220) counts, while the figure's (200, 30, 30)
            // scores 20 + 190 = 210 and does not.
            if (Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - 220) + Math.abs(Color.blue(pixel) - 220) < 30) {
                showing++;
            }
        }
        return showing;
    }
}
