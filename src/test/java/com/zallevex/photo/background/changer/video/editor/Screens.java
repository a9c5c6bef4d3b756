/*
 * Shared helpers for the Robolectric screen tests. waitUntil is how every wait is done: it pumps
 * the main looper while real worker threads and processes run, and startEditor and the tests' list
 * and download checks rest on it. drag and tap send touch sequences straight to a view, savePng
 * and writePng store rendered pictures, and setOnline sets the shadow ConnectivityManager the
 * editor reads. startEditor writes the cut-out file and the video frame before building the
 * activity, then waits for the editor to finish setting up.
 */
package com.zallevex.photo.background.changer.video.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.MainVideoEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting, touching, screenshots, network state, made pictures. */
public final class Screens {

    /** Runs the main looper, letting worker threads and ffmpeg go on, until done holds (at most 60 s). */
    public static void waitUntil(BooleanSupplier done) {
        // The deadline uses the wall clock because Robolectric fakes SystemClock; the 60 s are
        // real time spent by worker threads and processes.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            // Checked before each pump, so a condition that never holds fails the test with "timed
            // out" instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(0);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Runs the main-looper tasks that are due, such as runOnUiThread posts from workers,
            // so their effects reach the next check of done.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Saves what the activity's window shows as target/screens/name.png, to be looked at. */
    public static File savePng(Activity activity, String name) throws IOException {
        // The decor view must already be laid out: createBitmap throws IllegalArgumentException
        // for a zero width or height.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return writePng(bitmap, new File("target/screens", name + ".png"));
    }

    /**
     * Creates missing folders first; if that fails, opening the stream throws
     * FileNotFoundException. The file needs a parent path. PNG is lossless, so the quality of 100
     * is ignored.
     */
    public static File writePng(Bitmap bitmap, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A finger put down at (x0, y0) in the view's own coordinates, moved in steps to (x1, y1) and lifted. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share the down time t and come 10 ms apart: down at t, moves at t+10 to t+50,
        // up at t+60. For x0 = 0 and x1 = 100 the moves land at 20, 40, 60, 80 and 100, so the
        // last move already reaches the end point and the up adds no motion.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    /** Online: a connected Wi-Fi network with internet; offline: no active network. */
    public static void setOnline(boolean online) {
        // Online sets both the legacy NetworkInfo and INTERNET capabilities on the active network,
        // so either kind of check reports a connection; offline only clears the active network
        // info.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
        if (online) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
    }

    /** A w x h picture made for the cut-out jobs: a light grey ground with a red figure in its middle. */
    public static Bitmap figure(int w, int h) {
        // For 200 x 250 the oval spans x 60 to 140 and y 37.5 to 212.5.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(220, 220, 220));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 30, 30));
        canvas.drawOval(w * 0.3f, h * 0.15f, w * 0.7f, h * 0.85f, paint);
        return bitmap;
    }

    /**
     * Opens the editor as the eraser's Next leaves it: the cut-out in files/temporary_new_cut_out_tai.png,
     * and the media retriever given the bundled video's first frame, as a device would read it.
     */
    public static MainVideoEditActivity startEditor() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Only figure's size is kept: eraseColor clears it, leaving a transparent picture with a
        // red circle of radius 80 centred at (100, 125), the pixel the eraser test compares.
        Bitmap cutOut = figure(200, 250);
        cutOut.eraseColor(Color.TRANSPARENT);
        new Canvas(cutOut).drawCircle(100, 125, 80, paint(Color.rgb(200, 30, 30)));
        writePng(cutOut, new File(app.getFilesDir(), "temporary_new_cut_out_tai.png"));
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(51, 102, 204));
        ShadowMediaMetadataRetriever.addFrame(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/2131623936"), 100000, frame);
        MainVideoEditActivity editor = Robolectric.buildActivity(MainVideoEditActivity.class,
                new Intent(app, MainVideoEditActivity.class)).setup().get();
        // Returns once stickerPanel holds exactly one sticker, which the tests take as the
        // cut-out, and filterAdapter is set; waitUntil fails the test after 60 s if either never
        // happens.
        waitUntil(() -> editor.stickerPanel.stickers.size() == 1 && editor.filterAdapter != null);
        return editor;
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** A content provider that answers nothing but what a test's subclass gives, as a device's provider would. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
