/*
 * Runnable posted to the UI thread when a crop fails; its run does nothing.
 */
package app.video.callbacks;

public final class CropFailureTask implements Runnable {
    @Override
    public void run() {
    }
}
