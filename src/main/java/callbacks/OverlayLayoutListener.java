/*
 * Marks the overlay's transform for rebuilding whenever the view's bounds change, and asks for a
 * redraw.
 */
package callbacks;

import android.view.View;

import com.zallevex.photo.background.changer.video.editor.bgremove.segmenter.GraphicOverlay;

/**
 * A layout change of the overlay makes its image-to-view matrix stale; the next draw rebuilds it.
 */
public final class OverlayLayoutListener implements View.OnLayoutChangeListener {
    public final GraphicOverlay overlay;

    public OverlayLayoutListener(GraphicOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The flag is written under overlay.lock, so the write is ordered with other code that
        // holds that lock.
        synchronized (overlay.lock) {
            overlay.transformationDirty = true;
        }
        // postInvalidate, unlike invalidate, may be called from any thread.
        overlay.postInvalidate();
    }
}
