/*
 * Captures the activity's root view into a bitmap on the main thread and turns every pixel that is
 * exactly opaque black into a transparent one. It writes the result as a PNG in internal storage,
 * records the path on the activity and closes the progress dialog that DetectImageTask opened.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zallevex.photo.background.changer.video.editor.R;

import java.io.File;
import java.io.FileOutputStream;

public final class MaskSaveTask implements Runnable {

    public final BackgroundRemoveActivity.DetectImageTask detectTask;

    public MaskSaveTask(BackgroundRemoveActivity.DetectImageTask detectTask){
        this.detectTask = detectTask;
    }

    @Override
    public final void run() {
        BackgroundRemoveActivity  activity = detectTask.activity;
        View rootView = activity.findViewById(R.id.root);
        Bitmap bitmap;
        Bitmap mutableBmp;
        int[] allpixels;

        rootView.setBackgroundColor(Color.TRANSPARENT);

        bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        // Starts from opaque black, so any area the view tree leaves undrawn becomes transparent
        // in the saved file.
        bitmap.eraseColor(Color.BLACK);

        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = rootView.getBackground();

        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        // Draws the whole view tree, including the image view and the overlay's graphics. Partly
        // transparent black pixels blend with the photo, are no longer exact black, and so are
        // kept.
        rootView.draw(canvas);

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        mutableBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        mutableBmp.setHasAlpha(true);

        allpixels = new int[height * width];

        bitmap.getPixels(allpixels, 0, width, 0, 0, width, height);

        // Pure black pixels are turned transparent
        for (int i = 0; i < allpixels.length; i++) {
            if (allpixels[i] == Color.BLACK) {
                allpixels[i] = Color.TRANSPARENT;
            }
        }

        mutableBmp.setPixels(allpixels, 0, width, 0, 0, width, height);

        // The file name is fixed, so each run overwrites the previous file.
        File file = new File(activity.getFilesDir(), "imgTemp" + ".png");

        // Stays empty if opening or writing the file fails, and the crop button passes that empty
        // path on.
        String result = "";
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                mutableBmp.setHasAlpha(true);
                mutableBmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                result = file.toString();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("msg1" + e.getMessage());
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("msg" + e.getMessage());
        }

        activity.resultImagePath = result;
        // Dismissed whether or not the save succeeded.
        activity.progressDialog.dismiss();
    }
}
