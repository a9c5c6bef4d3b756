/*
 * Exercises the video editor's background panel against a local content server. Online, the panel
 * loads category names into tabs, lists each category's videos, downloads a tapped one into the
 * app's files under VideoBackground/<category>/ and plays it. Offline, it lists files already on
 * disk and rebuilds tabs from names saved on an earlier online visit. ContentServer.start must run
 * before the editor starts so its requests get answers, and Screens switches connectivity and
 * launches the editor. Because loading and downloads finish off the main thread, every step waits
 * with Screens.waitUntil on the list being laid out (rows) rather than on fixed delays.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;
import com.zallevex.photo.background.changer.video.editor.view.HorizontalListView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

/** The editor's background videos (issue 8): online categories, lists and downloads; offline tabs; Default. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundVideosTest {

    @Test
    public void onlineCategoriesListsAndDownloads() throws Exception {
        ContentServer.start();
        Screens.setOnline(true);
        MainVideoEditActivity editor = Screens.startEditor();
        File videos = new File(editor.getFilesDir(), "VideoBackground");
        // The online panel's list; the offline test reads a separate list.
        HorizontalListView list = editor.backgroundListView;

        editor.backgroundButton.performClick();
        Screens.waitUntil(() -> editor.backgroundTabs.tabs.size() == 3 && rows(list, 1));
        // The category names are saved as a JSON array in preferences under this key, Default
        // first, which the offline test later rebuilds its tabs from.
        assertEquals("[\"Default\",\"Nature\",\"City\"]", editor.prefs.getString("SetBackgeound", ""));
        assertEquals("City", editor.backgroundTabs.tabs.get(2).view.getText().toString());
        // Default's only row has no download mark, because its video is already on disk.
        assertEquals(View.GONE, mark(list, 0));

        // Nature: both videos marked for download; the free one asks, fetches and plays
        editor.backgroundTabs.tabs.get(1).view.performClick();
        Screens.waitUntil(() -> rows(list, 2));
        Screens.savePng(editor, "b3-background-panel");
        // Both Nature rows carry the mark, since neither file has been downloaded yet.
        assertEquals(View.VISIBLE, mark(list, 0));
        assertEquals(View.VISIBLE, mark(list, 1));
        tapRow(list, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to download this video?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File river = new File(videos, "Nature/river.mp4");
        // Waiting on the rows as well makes sure the list was rebuilt after the download, so the
        // marks read below come from fresh rows.
        Screens.waitUntil(() -> river.getPath().equals(editor.videoPath) && !editor.progressDialog.isShowing() && rows(list, 2));
        // The saved file matches, byte for byte, the one the server serves from its data folder.
        assertArrayEquals(Files.readAllBytes(new File(ContentServer.DATA, "VideoBackgroundChanger/Videos/Nature/river.mp4").toPath()),
                Files.readAllBytes(river.toPath()));
        // The progress dialog's last message reports the download complete.
        assertEquals("Downloading.. 100%", shadowOf(editor.progressDialog).getMessage().toString());
        assertEquals(river.getPath(), shadowOf(editor.videoView).getVideoURIString());
        assertEquals(View.GONE, mark(list, 0));
        // Only the downloaded row loses its mark; the paid video still has to be fetched.
        assertEquals(View.VISIBLE, mark(list, 1));

        // Default, then the downloaded river again: both play at once
        editor.backgroundTabs.tabs.get(0).view.performClick();
        Screens.waitUntil(() -> rows(list, 1));
        tapRow(list, 0);
        assertEquals(new File(videos, "Default/v0.mp4").getPath(), editor.videoPath);
        editor.backgroundTabs.tabs.get(1).view.performClick();
        Screens.waitUntil(() -> rows(list, 2) && !editor.progressDialog.isShowing());
        // The latest dialog is kept: if the tap had opened a download prompt, a newer dialog would
        // have replaced it.
        Dialog before = ShadowDialog.getLatestDialog();
        tapRow(list, 0);
        assertEquals(river.getPath(), editor.videoPath);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // City: a download whose folder can't be made fails and the old video plays on
        File city = new File(videos, "City");
        // A plain file named City sits where the category folder has to go, so making the folder
        // fails.
        assertTrue(city.createNewFile());
        editor.backgroundTabs.tabs.get(2).view.performClick();
        Screens.waitUntil(() -> rows(list, 2) && !editor.progressDialog.isShowing());
        tapRow(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitUntil(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()) && !editor.progressDialog.isShowing());
        assertEquals(river.getPath(), editor.videoPath);
        // After the failed download the previous video stays loaded and in START state.
        assertEquals(ShadowVideoView.START, shadowOf(editor.videoView).getCurrentVideoState());
        assertEquals(river.getPath(), shadowOf(editor.videoView).getVideoURIString());

        // a video the server doesn't answer: the dialog closes
        assertTrue(city.delete());
        // Downloads now point at a base address where the server has no files; the only outcome
        // checked is that the progress dialog closes and the earlier video is kept.
        System.setProperty("varietyzone.data", ContentServer.base + "missing/");
        tapRow(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitUntil(() -> !editor.progressDialog.isShowing());
        assertEquals(river.getPath(), editor.videoPath);
        // Restored so the paid download below is served again.
        System.setProperty("varietyzone.data", ContentServer.base);

        // the paid one asks to watch a video first, then downloads into City
        tapRow(list, 1);
        AlertDialog watch = ShadowAlertDialog.getLatestAlertDialog();
        // The paid row asks the user to watch a video instead of the plain download prompt.
        assertEquals("If you want to download this background then watch this video.", shadowOf(watch).getMessage().toString());
        watch.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File night = new File(city, "night.mp4");
        Screens.waitUntil(() -> night.getPath().equals(editor.videoPath) && !editor.progressDialog.isShowing());
        assertEquals(new File(ContentServer.DATA, "VideoBackgroundChanger/Videos/City/night.mp4").length(), night.length());
        // Only the tapped paid video was saved; no street.mp4 exists in City.
        assertFalse(new File(city, "street.mp4").exists());
    }

    @Test
    public void offlineTabsAndDefault() throws Exception {
        ContentServer.start();
        Screens.setOnline(false);
        MainVideoEditActivity editor = Screens.startEditor();
        File videos = new File(editor.getFilesDir(), "VideoBackground");
        // Offline, the panel uses its own list and tab layout, separate from the online ones.
        HorizontalListView list = editor.backgroundOfflineListView;

        // nothing saved: the no-internet dialog, and the Default folder listed
        editor.backgroundButton.performClick();
        // With no names saved yet, opening the panel offline shows a dialog with the gif2 picture
        // and keeps the offline tabs hidden.
        assertEquals(R.drawable.gif2, picture(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, editor.backgroundOfflineTabs.getVisibility());
        Screens.waitUntil(() -> rows(list, 1));
        tapRow(list, 0);
        assertEquals(new File(videos, "Default/v0.mp4").getPath(), editor.videoPath);

        // online once (panel closed and opened again): the names are saved; Nature holds a video
        Screens.setOnline(true);
        editor.backgroundButton.performClick();
        // Two clicks close and reopen the panel, so it loads again under the new connectivity
        // state.
        editor.backgroundButton.performClick();
        Screens.waitUntil(() -> editor.backgroundTabs.tabs.size() == 3);
        File river = new File(videos, "Nature/river.mp4");
        river.getParentFile().mkdirs();
        // The video is copied in directly rather than downloaded, so the offline list can only
        // find it on disk.
        Files.copy(new File(ContentServer.DATA, "VideoBackgroundChanger/Videos/Nature/river.mp4").toPath(), river.toPath());

        // offline: tabs from the saved names; Nature lists its video and a tap plays it
        Screens.setOnline(false);
        editor.backgroundButton.performClick();
        editor.backgroundButton.performClick();
        TabLayout tabs = editor.backgroundOfflineTabs;
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("City", tabs.tabs.get(2).view.getText().toString());
        // The Default adapter is kept so the wait below can tell when the Nature list has replaced
        // it.
        Object defaults = list.getAdapter();
        tabs.tabs.get(1).view.performClick();
        Screens.waitUntil(() -> list.getAdapter() != defaults && rows(list, 1));
        Screens.savePng(editor, "b3-background-offline");
        // The file is already local, so its row shows no download mark.
        assertEquals(View.GONE, mark(list, 0));
        tapRow(list, 0);
        assertEquals(river.getPath(), editor.videoPath);
        assertEquals(river.getPath(), shadowOf(editor.videoView).getVideoURIString());

        // City is empty: the no-network dialog with its tab's picture; its Ok, online again, loads the categories
        tabs.tabs.get(2).view.performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        // An empty category opens a dialog with that tab's picture, and the no-video text is
        // shown.
        assertEquals(R.drawable.taj_gif, picture(empty));
        assertEquals(View.VISIBLE, editor.noVideoText.getVisibility());
        Screens.setOnline(true);
        // The old Default tab is kept so the wait can see the online tabs rebuilt with new Tab
        // objects.
        TabLayout.Tab oldDefault = editor.backgroundTabs.tabs.get(0);
        button(empty.getWindow().getDecorView(), "Ok").performClick();
        assertEquals(View.VISIBLE, editor.backgroundTabs.getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
        // Pressing Ok while online swaps the offline tabs for the online ones and reloads the
        // categories.
        Screens.waitUntil(() -> editor.backgroundTabs.tabs.size() == 3 && editor.backgroundTabs.tabs.get(0) != oldDefault
                && rows(editor.backgroundListView, 1));
    }

    static int picture(Dialog dialog) {
        // Takes the first ImageView in the dialog's view tree and returns the resource id its
        // drawable was created from, as recorded by Robolectric's shadow.
        ImageView image = (ImageView) find(dialog.getWindow().getDecorView(), v -> v instanceof ImageView);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static View button(View root, String text) {
        // contentEquals compares the String against the button's CharSequence text without
        // converting it first.
        return find(root, v -> v instanceof Button && text.contentEquals(((Button) v).getText()));
    }

    /**
     * Depth-first, preorder search: a view is tested before its children, the first match wins,
     * and null comes back when nothing matches.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        // Checking instanceof in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list has laid out n rows. */
    static boolean rows(HorizontalListView list, int n) {
        // All four checks are needed: a matching adapter count doesn't mean the rows were added as
        // children yet, and a pending layout means their positions may still change.
        return list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n && !list.isLayoutRequested();
    }

    static int mark(HorizontalListView list, int row) {
        // VISIBLE means the row's video still has to be downloaded; GONE means it is on disk.
        return list.getChildAt(row).findViewById(R.id.imageDownload).getVisibility();
    }

    /** A finger's tap in the middle of row k, past the double-tap time of the tap before. */
    static void tapRow(HorizontalListView list, int k) {
        // Running 500 ms of looper time first keeps this tap from being read as the second half of
        // a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View row = list.getChildAt(k);
        // A row's left and right are layout positions inside the list, so subtracting scrollX
        // gives the touch x; for example a row from 200 to 400 with a scroll of 50 is tapped at
        // 250, halfway down its height.
        Screens.tap(list, (row.getLeft() + row.getRight()) / 2f - list.getScrollX(), row.getHeight() / 2f);
    }
}

