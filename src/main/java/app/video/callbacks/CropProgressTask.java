/*
 * Runnable posted with each crop progress value; it neither keeps nor uses that value.
 */
package app.video.callbacks;

public final class CropProgressTask implements Runnable {
    public CropProgressTask(float progress) {
    }

    @Override
    public void run() {
    }
}
