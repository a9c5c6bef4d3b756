package VideoHandle;

/**
 * Stands in for the video-editing library's job listener. FFmpegCmd calls it from its worker
 * thread; progress runs from 0 to 1.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
