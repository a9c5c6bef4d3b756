/*
 * Robolectric tests of the editor's sticker feature, each opening MainVideoEditActivity through
 * Screens.startEditor after choosing the network state with Screens.setOnline. Online, pressing
 * Sticker loads pack names that are saved in preferences. A pack is fetched from the URL base in
 * the varietyzone.data system property, so the tests point that property at ContentServer, at a
 * missing path or at a local HttpServer to get success and failure. Offline, the tabs are rebuilt
 * from the saved names. The other tests drive stickers and the cut-out with touches on
 * stickerFrame and follow the cut-out to the eraser and back, using the helpers at the end to wait
 * for lists, tap items and confirm downloads.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zallevex.photo.background.changer.video.editor.ui.activity.EditText_Activity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.EraserActivity;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;
import com.zallevex.photo.background.changer.video.editor.view.HorizontalListView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stickers.ImageSticker;
import stickers.TextSticker;

/** Issue 9: sticker packs online and offline from the Sticker button, and working with stickers on the picture. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    @Test
    public void onlinePackDownloadedUnzippedAddedThenListedOffline() throws Exception {
        ContentServer.start();
        Screens.setOnline(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
        MainVideoEditActivity editor = Screens.startEditor();
        editor.stickerButton.performClick();
        // Three tabs appear once the online names arrive; the same names are kept in prefs under
        // SetSticker as a JSON array, which the offline part of this test reads back.
        Screens.waitUntil(() -> editor.stickerTabs.tabs.size() == 3);
        assertEquals("[\"Default\",\"Hearts\",\"Shapes\"]", editor.prefs.getString("SetSticker", ""));
        waitForItems(editor.stickerListView, 3); // tab 0: the bundled set

        // Tab 1 is a pack not yet on disk, so it shows the download arrow instead of a list.
        editor.stickerTabs.tabs.get(1).view.performClick();
        assertEquals(View.VISIBLE, editor.stickerDownloadArrow.getVisibility());
        assertEquals(View.GONE, editor.stickerListView.getVisibility());

        // a pack the server doesn't answer, then one without its folder entry: the dialog closes, the arrow stays
        System.setProperty("varietyzone.data", ContentServer.base + "missing/");
        download(editor);
        // For the missing pack no toast is checked, only that the progress dialog goes away.
        Screens.waitUntil(() -> !editor.progressDialog.isShowing());
        // The zip holds a single one-byte file entry under hearts/ and no hearts/ folder entry,
        // which is the second failure case.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("hearts/a.png"));
            out.write(1);
        }
        // Port 0 lets the system pick a free port on the loopback address, and the chosen port is
        // read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The zip's full byte count is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(200, zip.size());
            zip.writeTo(exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        System.setProperty("varietyzone.data", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
        download(editor);
        Screens.waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()) && !editor.progressDialog.isShowing());
        // After both failures the pack still counts as not downloaded.
        assertEquals(View.VISIBLE, editor.stickerDownloadArrow.getVisibility());
        // stop(0) closes the server without waiting for exchanges, and the property goes back to
        // ContentServer so the next download succeeds.
        server.stop(0);
        System.setProperty("varietyzone.data", ContentServer.base);

        download(editor);
        Screens.waitUntil(() -> editor.stickerDownloadArrow.getVisibility() == View.GONE);
        assertEquals("File downloaded successfully", ShadowToast.getTextOfLatestToast());
        // The pack lands in files/VideoSticker/heartshearts with two entries; the list then shows
        // two items, and the selected category takes that folder name.
        assertEquals(2, new File(editor.getFilesDir(), "VideoSticker/heartshearts").list().length);
        waitForItems(editor.stickerListView, 2);
        assertEquals("heartshearts", editor.selectedStickerCategory);
        Screens.savePng(editor, "b4-pack-listed");

        // The path is read before the tap so that the decoded file can be compared with what the
        // sticker shows.
        String picked = editor.stickerPaths.get(1);
        tapItem(editor.stickerListView, 1);
        Screens.waitUntil(() -> editor.textStickerPanel.stickers.size() == 1);
        TextSticker sticker = editor.textStickerPanel.stickers.values().iterator().next();
        Bitmap expected = BitmapFactory.decodeFile(picked);
        // The same pixel at (48, 48) shows that the sticker's bitmap is the picked file's picture.
        assertEquals(expected.getPixel(48, 48), sticker.bitmap.getPixel(48, 48));
        int panelWidth = editor.textStickerPanel.getWidth();
        // The width is the image's own width capped at half the panel: in a 360-wide panel a
        // 256-px image gets 180 and a 100-px one stays 100. The sticker is also centred in the
        // panel.
        assertEquals(Math.min(expected.getWidth(), panelWidth / 2), sticker.bounds.width(), 0.5f);
        assertEquals(panelWidth / 2f, sticker.bounds.centerX(), 1f);
        assertEquals(editor.textStickerPanel.getHeight() / 2f, sticker.bounds.centerY(), 1f);

        // offline again: the saved names make the tabs and the downloaded pack is listed
        Screens.setOnline(false);
        // The sticker panel is already closed here, so the next click opens it again, now in
        // offline mode.
        assertEquals(View.GONE, editor.stickerPanelLayout.getVisibility());
        editor.stickerButton.performClick();
        assertEquals(3, editor.stickerOfflineTabs.tabs.size());
        editor.stickerOfflineTabs.tabs.get(1).view.performClick();
        waitForItems(editor.stickerOfflineListView, 2);
        tapItem(editor.stickerOfflineListView, 0);
        Screens.waitUntil(() -> editor.textStickerPanel.stickers.size() == 2);
    }

    @Test
    public void offlineBundledSetAndTheDialogLoadingOnline() throws Exception {
        // Offline from the start, so no names have been saved yet.
        Screens.setOnline(false);
        MainVideoEditActivity editor = Screens.startEditor();
        editor.stickerButton.performClick();
        // The offline click shows this dialog and still lists the bundled set of three; a tap on
        // an item adds a sticker while the dialog stays open.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connect to wifi or mobile data to get more stickers.", shadowOf(dialog).getMessage().toString());
        waitForItems(editor.stickerOfflineListView, 3);
        tapItem(editor.stickerOfflineListView, 2);
        Screens.waitUntil(() -> editor.textStickerPanel.stickers.size() == 1);
        ContentServer.start();
        Screens.setOnline(true);
        // With the network back, the dialog's positive button loads the online tabs and saves
        // their three names.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> editor.stickerTabs.tabs.size() == 3);
        assertEquals(3, editor.getSavedStickerCategories().size());

        // offline with saved names: tab 0 lists the bundled set; a pack not on disk asks for a network
        Screens.setOnline(false);
        assertEquals(View.GONE, editor.stickerPanelLayout.getVisibility());
        editor.stickerButton.performClick();
        // The offline tabs keep the saved order, so index 2 is Shapes.
        assertEquals("Shapes", editor.stickerOfflineTabs.tabs.get(2).view.getText().toString());
        assertEquals(View.GONE, editor.noVideoText.getVisibility());
        waitForItems(editor.stickerOfflineListView, 3);
        Screens.savePng(editor, "b4-offline-tabs");
        // The noVideoText label shows only while the tab with no files on disk is selected.
        editor.stickerOfflineTabs.tabs.get(2).view.performClick();
        assertEquals("Please connect to wifi or mobile data and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, editor.noVideoText.getVisibility());
        editor.stickerOfflineTabs.tabs.get(0).view.performClick();
        assertEquals(View.GONE, editor.noVideoText.getVisibility());
        waitForItems(editor.stickerOfflineListView, 3);
    }

    @Test
    public void packStickersOnThePicture() throws Exception {
        Screens.setOnline(false);
        MainVideoEditActivity editor = Screens.startEditor();
        editor.stickerButton.performClick();
        // The offline dialog is closed first, and the bundled list still fills.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        waitForItems(editor.stickerOfflineListView, 3);
        tapItem(editor.stickerOfflineListView, 0);
        Screens.waitUntil(() -> editor.textStickerPanel.stickers.size() == 1);
        editor.stickerButton.performClick();
        waitForItems(editor.stickerOfflineListView, 3);
        tapItem(editor.stickerOfflineListView, 1);
        Screens.waitUntil(() -> editor.textStickerPanel.stickers.size() == 2);
        // Text stickers are keyed by number in the order they are added, 1 then 2.
        TextSticker first = editor.textStickerPanel.stickers.get(1), second = editor.textStickerPanel.stickers.get(2);
        ImageSticker cutOut = editor.stickerPanel.stickers.values().iterator().next();
        View frame = editor.stickerFrame;
        // the new sticker is the selected one, the earlier one is not
        assertTrue(second.isSelected);
        assertFalse(first.isSelected);
        assertSame(second, editor.selectedTextSticker);
        assertEquals(View.VISIBLE, editor.opacityPanel.getVisibility());

        // both overlap, the later one is hit: its bottom-right handle turned a quarter round and out
        float cx = second.bounds.centerX(), cy = second.bounds.centerY(), w = second.bounds.width();
        float hx = second.bottomRightTouchArea.centerX(), hy = second.bottomRightTouchArea.centerY();
        // In screen coordinates, with y pointing down, the handle's offset from the centre (dx,
        // dy) becomes (-dy, dx), a quarter turn clockwise, stretched 1.3 times: dx = 50 and dy =
        // 40 give a target offset of (-52, 65). So the rotation must be about 90 degrees, the
        // width must grow by more than 1.2 times, and the centre must stay put.
        Screens.drag(frame, hx, hy, cx - (hy - cy) * 1.3f, cy + (hx - cx) * 1.3f);
        assertEquals(90, second.rotation, 5);
        assertTrue(second.bounds.width() > 1.2f * w);
        assertEquals(cx, second.bounds.centerX(), 0.01f);
        // a step pulling the handle halfway in halves it; one to a tenth (under 15 %) is dropped
        float half = second.bounds.width() / 2;
        pull(frame, second.bottomRightTouchArea, cx, cy, 0.5f);
        assertEquals(half, second.bounds.width(), 0.01f);
        pull(frame, second.bottomRightTouchArea, cx, cy, 0.1f);
        assertEquals(half, second.bounds.width(), 0.01f);
        // dragging the body moves it
        RectF start = new RectF(second.bounds);
        // Starting on the body's centre, the drag moves the sticker without resizing it: the top
        // shifts by 130 and the left is unchanged.
        Screens.drag(frame, cx, cy, cx, cy + 130);
        assertEquals(start.top + 130, second.bounds.top, 0.01f);
        assertEquals(start.left, second.bounds.left, 0.01f);
        // a tap on the other's body selects it and unselects this one
        Screens.tap(frame, first.bounds.centerX(), first.bounds.top + 10);
        assertTrue(first.isSelected);
        assertFalse(second.isSelected);

        // top-left handle deletes, but not the last sticker
        Screens.tap(frame, first.topLeftTouchArea.centerX(), first.topLeftTouchArea.centerY());
        // Keys are not renumbered: sticker 2 keeps its key after sticker 1 is removed.
        assertEquals(Arrays.asList(2), new ArrayList<>(editor.textStickerPanel.stickers.keySet()));
        Screens.tap(frame, second.topLeftTouchArea.centerX(), second.topLeftTouchArea.centerY());
        assertEquals(1, editor.textStickerPanel.stickers.size());

        // top-right handle only selects; the opacity bar fades the selected sticker
        RectF place = new RectF(second.bounds);
        Screens.drag(frame, second.topRightTouchArea.centerX(), second.topRightTouchArea.centerY(), 10, 10);
        assertTrue(second.isSelected);
        assertEquals(place, second.bounds);
        assertEquals(View.VISIBLE, editor.opacityPanel.getVisibility());
        SeekBar alpha = editor.findViewById(R.id.seekBarAlpha);
        alpha.setProgress(100);
        // The sticker's centre pixel in the panel's own rendering has alpha 100, the bar's
        // progress, so the progress is used as the alpha value itself rather than as a percentage
        // of 255.
        assertEquals(100, Color.alpha(pixel(editor.textStickerPanel, place.centerX(), place.centerY())));
        Screens.savePng(editor, "b4-pack-selected");

        // a tap on the cut-out (through the text panel) selects it and unselects the pack sticker
        float x = cutOut.bounds.right - 10, y = cutOut.bounds.top + 10;
        // The point is 10 px inside the cut-out's top-right corner and outside second's outline,
        // so only the cut-out can take the tap.
        assertFalse(second.outlineRect.contains(x, y));
        Screens.tap(frame, x, y);
        assertTrue(cutOut.isSelected);
        assertFalse(second.isSelected);
        assertSame(cutOut, editor.selectedImageSticker);
        assertEquals(null, editor.selectedTextSticker);
        // its body selects it again, its bottom-left handle asks to edit it on the text screen
        Screens.tap(frame, place.centerX(), place.centerY());
        assertFalse(cutOut.isSelected);
        Screens.tap(frame, second.bottomLeftTouchArea.centerX(), second.bottomLeftTouchArea.centerY());
        // The text screen is started with a plain startActivity, not for a result, unlike the
        // eraser below.
        assertEquals(EditText_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cutOutOnThePictureAndInTheEraser() throws Exception {
        MainVideoEditActivity editor = Screens.startEditor();
        ImageSticker cutOut = editor.stickerPanel.stickers.values().iterator().next();
        View frame = editor.stickerFrame;
        // nothing hit clears the selection, a tap on the body (through the text panel) selects it
        Screens.tap(frame, 2, 2);
        assertFalse(cutOut.isSelected);
        assertEquals(View.GONE, editor.opacityPanel.getVisibility());
        RectF start = new RectF(cutOut.bounds);
        // One drag from the centre both selects the cut-out and moves it by (-20, +30).
        Screens.drag(frame, start.centerX(), start.centerY(), start.centerX() - 20, start.centerY() + 30);
        assertTrue(cutOut.isSelected);
        assertSame(cutOut, editor.selectedImageSticker);
        assertEquals(View.VISIBLE, editor.opacityPanel.getVisibility());
        assertEquals(start.left - 20, cutOut.bounds.left, 0.01f);
        assertEquals(start.top + 30, cutOut.bounds.top, 0.01f);
        // the delete handle spares the last sticker; the 15 % floor as for pack stickers
        Screens.tap(frame, cutOut.topLeftTouchArea.centerX(), cutOut.topLeftTouchArea.centerY());
        assertEquals(1, editor.stickerPanel.stickers.size());
        float cx = cutOut.bounds.centerX(), cy = cutOut.bounds.centerY(), half = cutOut.bounds.width() / 2;
        pull(frame, cutOut.bottomRightTouchArea, cx, cy, 0.5f);
        assertEquals(half, cutOut.bounds.width(), 0.01f);
        pull(frame, cutOut.bottomRightTouchArea, cx, cy, 0.1f);
        assertEquals(half, cutOut.bounds.width(), 0.01f);
        Screens.savePng(editor, "b4-cutout-selected");

        // the edit handle opens the eraser on the cut-out
        Screens.tap(frame, cutOut.bottomLeftTouchArea.centerX(), cutOut.bottomLeftTouchArea.centerY());
        // The eraser is started for a result with request code 444, the ERASE_IMAGE_FROM_EDIT flag
        // set, and ERASE_IMAGE_PATH naming a file of the current cut-out. The pixel at (100, 125)
        // is the centre of the red circle from startEditor.
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EraserActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertEquals(444, sent.requestCode);
        assertTrue(sent.intent.getBooleanExtra("ERASE_IMAGE_FROM_EDIT", false));
        Bitmap handed = BitmapFactory.decodeFile(sent.intent.getStringExtra("ERASE_IMAGE_PATH"));
        assertEquals(cutOut.bitmap.getPixel(100, 125), handed.getPixel(100, 125));
        // the eraser's Next answers with the erased picture, which replaces the selected cut-out
        Bitmap erased = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        File path = Screens.writePng(erased, new File(editor.getFilesDir(), "erased.png"));
        Intent next = new Intent().putExtra("EDIT_IMAGE_PATH", path.getPath());
        // receiveResult matches the answer to the request made with the sent intent, so it arrives
        // under code 444 with EDIT_IMAGE_PATH pointing at the green picture.
        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_OK, next);
        assertEquals(Color.GREEN, cutOut.bitmap.getPixel(100, 125));

        // an answer that comes once the cut-out is no longer selected is not applied
        Screens.tap(frame, cutOut.bottomLeftTouchArea.centerX(), cutOut.bottomLeftTouchArea.centerY());
        sent = shadowOf(editor).getNextStartedActivityForResult();
        // Deselects the cut-out before the answer comes.
        Screens.tap(frame, 2, 2);
        erased.eraseColor(Color.BLUE);
        Screens.writePng(erased, path);
        shadowOf(editor).receiveResult(sent.intent, Activity.RESULT_OK, next);
        assertEquals(Color.GREEN, cutOut.bitmap.getPixel(100, 125));
    }

    /**
     * Confirms the download for the tab currently shown. idle runs only the main-looper work
     * already due, so the download itself ends later and the callers wait for its result.
     */
    static void download(MainVideoEditActivity editor) {
        editor.stickerDownloadArrow.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to download this sticker pack?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Down on the handle and one move to the point at the given fraction of its way from the centre. */
    static void pull(View view, RectF handle, float cx, float cy, float fraction) {
        float x = handle.centerX(), y = handle.centerY();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // With the centre at (100, 100), a handle at (150, 200) and a fraction of 0.5, the single
        // move goes to (125, 150), so the handler sees the whole change in one step.
        x = cx + (x - cx) * fraction;
        y = cy + (y - cy) * fraction;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    static int pixel(View view, float x, float y) {
        // Renders the whole view into a fresh bitmap of its size and reads one pixel. The
        // coordinates are cut to whole pixels, and the view must have a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    static void waitForItems(HorizontalListView list, int count) {
        // Items must be counted by the adapter, laid out as children, shown and free of pending
        // layout, so that every item has a final position for tapItem; otherwise waitUntil fails
        // after 60 s.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count
                && list.isShown() && !list.isLayoutRequested());
    }

    static void tapItem(HorizontalListView list, int k) {
        // Child k is taken as item k, since waitForItems made every item a child. Its left edge is
        // in content coordinates, so scrollX is taken off to get the point the list sees; the tap
        // lands at the item's centre and at the list's middle height.
        View item = list.getChildAt(k);
        Screens.tap(list, item.getLeft() + item.getWidth() / 2f - list.getScrollX(), list.getHeight() / 2f);
    }
}
