/*
 * Keeps an editable copy of a bitmap plus a history of its full pixel states. Touches either draw
 * a stroke onto that copy through the static editCanvas or move where the copy is drawn. Each
 * finished stroke adds one snapshot at historyIndex, after the redo steps are dropped, and refresh
 * then asks EraserActivity to update its undo and redo buttons. The constructor creates editCanvas
 * and snapshot 0, so it has to run before any touch. strokePath and editCanvas are static and
 * shared by every instance.
 */
package eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.ui.activity.EraserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * EraserActivity's view: shows editedBitmap at (imageX, imageY) and lets the finger erase it
 * (mode 0), paint the original back (mode 1) or move it (mode 4). A stroke is drawn
 * EraserActivity.brushSize wide, eraseOffset above the finger, and ends as one history step.
 */
public class EraseView extends View {

    /**
     * Draws on editedBitmap; EraserActivity makes a new one when it replaces that bitmap.
     */
    public static Canvas editCanvas;
    /**
     * The stroke under way, in bitmap coordinates; it is drawn whole on every move.
     */
    public static final Path strokePath = new Path();

    public final String tag = "EraseView";
    public Context context;
    public Bitmap originalBitmap, editedBitmap;
    // originalBitmap's pixels, which restore paints back.
    public int[] originalPixels;
    /**
     * These come from the constructor's arguments, not from the bitmap, and every pixel array and
     * getPixels call uses them.
     */
    public int bitmapWidth, bitmapHeight;
    /**
     * One copy of editedBitmap's pixels a step, index 0 the first state; mirrorHistory tells for
     * each step whether it was a mirror, which undo and redo flip the original for.
     */
    public final ArrayList<int[]> pixelHistory = new ArrayList<>();
    public final ArrayList<Boolean> mirrorHistory = new ArrayList<>();
    /**
     * This is the step now shown. saveHistory always moves it to the last step.
     */
    public int historyIndex;
    /**
     * Only 0 and 4 are tested, so any other value, such as 1, paints with the restore paint.
     */
    public int mode;
    /**
     * The offset is subtracted from the touch's y. With 100, a touch at view y 500 draws at view y
     * 400.
     */
    public int eraseOffset;
    public float imageX, imageY, lastX, lastY;
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The bitmap is already imageWidth × imageHeight; it starts centred in the view.
     */
    public EraseView(Context context, Bitmap bitmap, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        super(context);
        this.context = context;
        bitmapWidth = imageWidth;
        bitmapHeight = imageHeight;
        originalBitmap = bitmap;
        // The copy is mutable so editCanvas can draw on it. originalBitmap itself is never drawn
        // on here.
        editedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        originalPixels = new int[imageWidth * imageHeight];
        bitmap.getPixels(originalPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        // A 400-wide bitmap in a 1000-wide view starts at x 300. A bitmap wider than the view gets
        // a negative x.
        imageX = (viewWidth - imageWidth) / 2f;
        imageY = (viewHeight - imageHeight) / 2f;
        editCanvas = new Canvas(editedBitmap);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // Snapshot 0 is recorded as not a mirror.
        saveHistory(false);
    }

    /**
     * An undo or redo ends the stroke under way there, so that its next move does not draw the
     * whole stroke again over the restored pixels.
     */
    public static void prepareHistoryChange() {
        strokePath.reset();
    }

    /**
     * Keeps the pixels after a mirror as a new history step.
     */
    public void saveHistory() {
        saveHistory(true);
    }

    /**
     * A new step drops the steps undone before it.
     */
    public void saveHistory(boolean mirror) {
        // Example: with 5 steps and historyIndex 2 after two undos, steps 4 and 3 are removed and
        // the new snapshot becomes step 3.
        while (pixelHistory.size() > historyIndex + 1) {
            pixelHistory.remove(pixelHistory.size() - 1);
            mirrorHistory.remove(mirrorHistory.size() - 1);
        }
        // Each step is a fresh full copy, so a 1000×1000 image costs 4 MB per step.
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        editedBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        pixelHistory.add(pixels);
        mirrorHistory.add(mirror);
        historyIndex = pixelHistory.size() - 1;
    }

    /**
     * Redraws; after a history step the undo and redo buttons follow it.
     */
    public void refresh(boolean historyChanged) {
        // The casts need the view to have been built with an EraserActivity as its context.
        if (historyChanged) {
            ((EraserActivity) context).updateUndoButton();
            ((EraserActivity) context).updateRedoButton();
        }
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    /**
     * Writes the edited image to temporary_new_cut_out_tai.png in the files dir, the file the
     * editor opens, and returns its path.
     */
    public String saveImage() {
        // The name is fixed, so each save overwrites the last one. An IOException is only printed,
        // and the path is returned all the same.
        File file = new File(context.getFilesDir(), "temporary_new_cut_out_tai.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            editedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Resetting keeps the new stroke from continuing the previous one's path.
                strokePath.reset();
                // Erase clears pixels; restore paints the original's pixels back in place.
                brushPaint.setXfermode(new PorterDuffXfermode(mode == 0 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
                // The shader bitmap is rebuilt from originalPixels on every down. Path points are
                // bitmap coordinates on the bitmap's own canvas, so the shader lines up pixel for
                // pixel.
                brushPaint.setShader(mode == 0 ? null : new BitmapShader(Bitmap.createBitmap(originalPixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                brushPaint.setStrokeWidth(EraserActivity.brushSize);
                // A down draws a dot where it lands.
            case MotionEvent.ACTION_MOVE:
                // On the down that falls through, lastX already equals x, so the first move step
                // shifts by 0.
                if (mode == 4) {
                    imageX += x - lastX;
                    imageY += y - lastY;
                    lastX = x;
                    lastY = y;
                    refresh(false);
                    return true;
                }
                // Example: a touch at (350, 520) with imageX 300, imageY 100 and offset 100 maps
                // to (50, 320).
                float bitmapX = x - imageX;
                float bitmapY = y - eraseOffset - imageY;
                // A zero-length first segment is drawn by the round cap as a dot brushSize wide.
                if (strokePath.isEmpty()) {
                    strokePath.moveTo(bitmapX, bitmapY);
                }
                strokePath.lineTo(bitmapX, bitmapY);
                editCanvas.drawPath(strokePath, brushPaint);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Moves add no history step, so undo never reverses a move.
                if (mode != 4) {
                    saveHistory(false);
                    refresh(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(editedBitmap, imageX, imageY, null);
    }
}
