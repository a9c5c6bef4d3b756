package barcode.internal;

// Records the given timestamp on the owner when the task fails.
public final class FailureListener implements tasks.FailureCallback {
    public final FailureTracker owner;
    public final long timestamp;

    public FailureListener(FailureTracker owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public void onFailure(Exception e) {
        // Stores the time captured at construction, not the time onFailure runs.
        owner.lastFailureTime.set(timestamp);
    }
}
