/*
 * Draws one bitmap through the overlay's shared transform, so it is scaled, centered and, when
 * flipped, mirrored like every other overlay graphic.
 */
package com.zallevex.photo.background.changer.video.editor.bgremove.segmenter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class BitmapGraphic extends GraphicOverlay.Graphic {
    public final Bitmap bitmap;

    public BitmapGraphic(Bitmap bitmap, GraphicOverlay overlay) {
        super(overlay);
        this.bitmap = bitmap;
    }

    @Override
    public final void draw(Canvas canvas) {
        Matrix matrix = overlay.transformationMatrix;
        canvas.drawBitmap(this.bitmap, matrix, null);
    }

}
