/*
 * Exercises the editor's effect panel, its LUT filters and the text screen under Robolectric.
 * effectOnTheCutOut applies a filter to the selected cut-out while holding the background task in
 * a list, so it can see the busy indicator before and after the work. lutLayoutsAndAxisOrders
 * sends a row of colours with known levels through LUTs of several layouts and channel orders, and
 * checks each output against the LUT image through checkLut. textSticker follows text from
 * EditText_Activity back into the editor as a sticker and reopens it. The text screen sets a
 * static flag on the editor, so clearTextFlag resets it after each test.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.zallevex.photo.background.changer.video.editor.ui.activity.EditText_Activity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;

import basefilter.NoFilter;
import colorpicker.ColorPicker;
import filters.FilterItem;
import lut.LutFilter;
import lut.ResourceLutFilter;
import stickers.ImageSticker;
import stickers.TextSticker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsAndTextTest {

    // A static of the editor's: a test stopped half way must not leave it to the next editor.
    @After
    public void clearTextFlag() {
        MainVideoEditActivity.returnFromTextEdit = false;
    }

    @Test
    public void effectOnTheCutOut() throws Exception {
        MainVideoEditActivity editor = Screens.startEditor();
        // The editor starts with its cut-out already selected, which is why the opacity row is
        // visible.
        ImageSticker cutOut = editor.selectedImageSticker;
        assertTrue(cutOut.isSelected);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_opacity).getVisibility());
        assertFrameOverVideo(editor);
        // The opacity bar lies over the frame's lower edge: a touch on it moves the bar and keeps the selection.
        SeekBar alpha = editor.findViewById(R.id.seekBarAlpha);
        // The tap lands on the seek bar's centre in window coordinates and is sent to the decor
        // view, so it goes through normal touch dispatch and not straight to the bar.
        int[] bar = new int[2];
        alpha.getLocationInWindow(bar);
        Screens.tap(editor.getWindow().getDecorView(), bar[0] + alpha.getWidth() / 2f, bar[1] + alpha.getHeight() / 2f);
        assertTrue(cutOut.isSelected);
        // A tap at the bar's centre gives about 128, within 20 either way.
        assertEquals(128, alpha.getProgress(), 20);
        Bitmap original = cutOut.bitmap;
        View button = editor.findViewById(R.id.buttonEffect), panel = editor.findViewById(R.id.rl_effect);
        button.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFrameOverVideo(editor);

        // Every filter built, in order, NoFilter first, each previewed on the effect image.
        LinearLayout list = editor.filterRecyclerView.list;
        // Each thumbnail must equal its filter applied to the effect drawable, which ties list
        // position k to effectFilters.get(k).
        assertEquals(43, editor.effectFilters.size());
        assertEquals(43, list.getChildCount());
        assertTrue(editor.effectFilters.getFirst().filter instanceof NoFilter);
        int pick = 29; // horrorblue, which darkens the red
        LutFilter picked = editor.effectFilters.get(pick).filter;
        Bitmap sample = BitmapFactory.decodeResource(editor.getResources(), R.drawable.effect);
        assertTrue(((BitmapDrawable) ((ImageView) list.getChildAt(pick)).getDrawable()).getBitmap().sameAs(picked.apply(sample)));

        // The busy indicator shows while the filter runs in the background, and fades after.
        List<Runnable> background = new ArrayList<>();
        // Holding the tasks in a list lets the test inspect the screen before the filter has run
        // and then run it by hand; each click queues exactly one task.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        list.getChildAt(pick).performClick();
        View busy = editor.findViewById(R.id.pb_busy);
        // After 500 ms with the task still held, the busy indicator is fully opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, busy.getAlpha(), 0);
        background.remove(0).run();
        // The result reaches the sticker later, so the test polls until the bitmap reference
        // changes.
        Screens.waitUntil(() -> cutOut.bitmap != original);
        // Another 500 ms lets the fade end at alpha 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, busy.getAlpha(), 0);
        assertSame(editor.effectFilters.get(pick), editor.filterItem);
        assertTrue(cutOut.bitmap.sameAs(picked.apply(original)));
        assertFalse(cutOut.bitmap.sameAs(original));
        // Transparent pixels stay transparent: the cut-out's corner keeps alpha 0 after the LUT.
        assertEquals(0, Color.alpha(cutOut.bitmap.getPixel(0, 0)));
        Screens.savePng(editor, "b5-filtered-sticker");

        // NoFilter gives the cut-out back.
        list.getChildAt(0).performClick();
        background.remove(0).run();
        // NoFilter restores the very same original bitmap object, not a filtered copy.
        Screens.waitUntil(() -> cutOut.bitmap == original);

        button.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // With nothing selected the button does not open the panel.
        Screens.tap(editor.stickerPanel, 2, 2);
        assertFalse(cutOut.isSelected);
        button.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** The sticker frame, sized once, has the video picture's laid-out size and place whatever panel shows. */
    private static void assertFrameOverVideo(MainVideoEditActivity editor) {
        // Idling first lets pending layout passes finish before positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View frame = editor.stickerFrame, video = editor.videoThumb2; // the frame is upright
        int[] framePlace = new int[2], videoPlace = new int[2];
        frame.getLocationInWindow(framePlace);
        video.getLocationInWindow(videoPlace);
        assertArrayEquals(videoPlace, framePlace);
        assertEquals(video.getWidth(), frame.getWidth());
        assertEquals(video.getHeight(), frame.getHeight());
    }

    /** Grid colours (levels 0..15 of red, green, blue) come out as the LUT image's pixel at their grid point. */
    @Test
    public void lutLayoutsAndAxisOrders() throws Exception {
        MainVideoEditActivity editor = Screens.startEditor();
        // Each level from 0 to 15 times 17 gives an exact 8-bit value from 0 to 255, so every
        // colour sits on a grid point of a 16-step LUT with nothing to interpolate.
        int[][] levels = {{3, 9, 14}, {15, 0, 7}, {0, 15, 15}, {12, 5, 1}};
        // One pixel per colour, in a single row, so pixel i of the output belongs to levels[i].
        Bitmap grid = Bitmap.createBitmap(levels.length, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < levels.length; i++) {
            grid.setPixel(i, 0, Color.rgb(17 * levels[i][0], 17 * levels[i][1], 17 * levels[i][2]));
        }
        // The last three numbers: the channels (0 red, 1 green, 2 blue) along x, y and z.
        checkLut(editor, grid, levels, R.drawable.filter_square_8_02, false, 0, 1, 2);
        checkLut(editor, grid, levels, R.drawable.filter_wide_4_02, false, 0, 1, 2);
        // The hald layout is read as one flat run of cells, not as tiles.
        checkLut(editor, grid, levels, R.drawable.filter_hald_8_04, true, 0, 1, 2);
        // GUESS_AXES, on LUTs stored in the orders RGB, BGR and GRB
        checkLut(editor, grid, levels, R.drawable.sqr_1, false, 0, 1, 2);
        checkLut(editor, grid, levels, R.drawable.sqr_2, false, 2, 1, 0);
        checkLut(editor, grid, levels, R.drawable.sqr_3, false, 1, 0, 2);

        Bitmap cutOut = editor.currentBitmap;
        // sqr_1 and sqr_2 store their channels in different orders, and their filters must not
        // agree on the cut-out.
        assertFalse(filter(editor, R.drawable.sqr_1).apply(cutOut).sameAs(filter(editor, R.drawable.sqr_2).apply(cutOut)));
        // The identity filter must return pixels equal to its input's, compared as full arrays.
        Bitmap same = editor.effectFilters.getFirst().filter.apply(cutOut);
        int[] before = new int[cutOut.getWidth() * cutOut.getHeight()], after = before.clone();
        cutOut.getPixels(before, 0, cutOut.getWidth(), 0, 0, cutOut.getWidth(), cutOut.getHeight());
        same.getPixels(after, 0, cutOut.getWidth(), 0, 0, cutOut.getWidth(), cutOut.getHeight());
        assertArrayEquals(before, after);
    }

    /**
     * Decodes the LUT unscaled, runs the grid through the matching filter and compares each output
     * pixel with the LUT pixel at that colour's point; x, y and z pick which channel's level
     * indexes each axis. In the tiled layouts a 16x16 tile holds x across and y down, and the z
     * tiles run left to right, then wrap. For example, with w=128 there are 8 tiles per row, so
     * z=9 is tile column 1 and row 1, at pixel (16+x, 16+y). A hald LUT is read as the flat index
     * x+16y+256z, laid out row by row across the width.
     */
    private static void checkLut(MainVideoEditActivity editor, Bitmap grid, int[][] levels, int lutResource, boolean hald, int x, int y, int z) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false stops density scaling, which would shift pixels away from the LUT's cell
        // positions.
        options.inScaled = false;
        Bitmap lut = BitmapFactory.decodeResource(editor.getResources(), lutResource, options);
        Bitmap out = filter(editor, lutResource).apply(grid);
        for (int i = 0; i < levels.length; i++) {
            int lx = levels[i][x], ly = levels[i][y], lz = levels[i][z], w = lut.getWidth();
            int index = lx + 16 * (ly + 16 * lz);
            int expected = hald ? lut.getPixel(index % w, index / w) : lut.getPixel(lz % (w / 16) * 16 + lx, lz / (w / 16) * 16 + ly);
            // Hex strings make a mismatch readable, and the message names the LUT resource and the
            // colour's index.
            assertEquals(editor.getResources().getResourceEntryName(lutResource) + " " + i, Integer.toHexString(expected), Integer.toHexString(out.getPixel(i, 0)));
        }
    }

    /**
     * Finds the filter the editor built from this drawable and fails with an AssertionError if no
     * filter uses it.
     */
    private static LutFilter filter(MainVideoEditActivity editor, int lutResource) {
        for (FilterItem item : editor.effectFilters) {
            if (item.filter instanceof ResourceLutFilter && ((ResourceLutFilter) item.filter).lutResource == lutResource) {
                return item.filter;
            }
        }
        throw new AssertionError("no filter on " + lutResource);
    }

    @Test
    public void textSticker() throws Exception {
        MainVideoEditActivity editor = Screens.startEditor();
        editor.findViewById(R.id.buttonText).performClick();
        // The text button starts the text screen with a plain startActivity, and the test builds
        // the screen from that intent.
        EditText_Activity screen = Robolectric.buildActivity(EditText_Activity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        screen.textInput.setText("Hello");
        assertEquals("Hello", screen.previewText.getText().toString());
        screen.findViewById(R.id.textColorButton).performClick();
        pickColour(10);
        // Swatch 10 of ColorPicker.COLORS becomes the text colour; for the shadow, swatch 1 is
        // expected to give black.
        assertEquals(ColorPicker.COLORS[10], screen.previewText.getCurrentTextColor());
        screen.findViewById(R.id.shadowColorButton).performClick();
        pickColour(1);
        assertEquals(Color.BLACK, screen.previewText.getShadowColor());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.savePng(screen, "b5-text-screen");

        // Done finishes the screen, and the finished preview is written as an image that a media
        // scan then picks up.
        screen.findViewById(R.id.doneButton).performClick();
        assertTrue(screen.isFinishing());
        // EditTextMediaScanClient logs each step of the scan.
        Screens.waitUntil(() -> ShadowLog.getLogsForTag("msClient obj").stream().anyMatch(log -> log.msg.equals("scan completed")));
        assertTrue(MainVideoEditActivity.returnFromTextEdit);
        // The screen also leaves the edit_text flag true in the default shared preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("edit_text", false));
        Bitmap written = BitmapFactory.decodeFile(new File(screen.getFilesDir(), "temporary_new_cut_out_text_tai.png").getPath());
        // The preview's yellow text and its black shadow
        int yellow = 0, shadow = 0;
        for (int x = 0; x < written.getWidth(); x++) {
            for (int y = 0; y < written.getHeight(); y++) {
                int c = written.getPixel(x, y);
                yellow += c == ColorPicker.COLORS[10] ? 1 : 0;
                shadow += Color.alpha(c) > 0 && Color.red(c) < 60 ? 1 : 0;
            }
        }
        assertTrue(yellow > 100 && shadow > 100);

        // Back in the editor the text image becomes a sticker, once.
        Instrumentation instrumentation = new Instrumentation();
        // Two pause and resume cycles: the first turns the saved image into a sticker, and the
        // second must add nothing more.
        for (int i = 0; i < 2; i++) {
            instrumentation.callActivityOnPause(editor);
            instrumentation.callActivityOnResume(editor);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, editor.textStickerPanel.stickers.size());
        TextSticker sticker = editor.selectedTextSticker;
        assertTrue(sticker.bitmap.sameAs(written));
        Screens.savePng(editor, "b5-text-sticker");

        // Its bottom-left handle opens the text screen again on its text, also once it is unselected.
        Screens.tap(editor.textStickerPanel, 2, 2);
        assertFalse(sticker.isSelected);
        // The bottom-left handle still answers when the sticker is unselected, and it restarts the
        // text screen with the text in the content extra.
        Screens.tap(editor.textStickerPanel, sticker.bottomLeftTouchArea.centerX(), sticker.bottomLeftTouchArea.centerY());
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals("Hello", again.getStringExtra("content"));
        EditText_Activity reopened = Robolectric.buildActivity(EditText_Activity.class, again).setup().get();
        assertEquals("Hello", reopened.textInput.getText().toString());
    }

    /** Taps swatch i of the colour picker dialog where it shows, which closes it; every swatch lies inside its window. */
    private static void pickColour(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ViewGroup grid = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        Rect area = new Rect(0, 0, window.getWidth(), window.getHeight()), picked = null;
        for (int k = 0; k < grid.getChildCount(); k++) {
            View view = grid.getChildAt(k);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect swatch = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            assertTrue(swatch + " in " + area, !swatch.isEmpty() && area.contains(swatch));
            // Keeps swatch i's rectangle while the loop goes on checking every swatch; if i is
            // past the last child, picked stays null and the tap below throws.
            picked = k == i ? swatch : picked;
        }
        Screens.tap(window, picked.exactCenterX(), picked.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
