package app.video.callbacks;

import completion.AdCompletionCallback;

/**
 * Completion callback for callers that need no follow-up work.
 */
public final class NoOpCallbackOne implements AdCompletionCallback {
    @Override
    public void onComplete() {
    }
}
