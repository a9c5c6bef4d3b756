/*
 * Captures the event, its code and its token at construction, but reads the session's package,
 * hash, model and version fields only when run, so it sees their values at that moment.
 */
package barcode.internal;

/**
 * Runs on the worker thread: fills the event's header from the session, then hands the event to
 * the session's consumer.
 */
public final class PublishTask implements Runnable {
    public final BarcodeDetectorSession session;
    public final LogEvent event;
    public final EventCode eventCode;
    public final String token;

    public PublishTask(BarcodeDetectorSession session, LogEvent event, EventCode eventCode, String token) {
        this.session = session;
        this.event = event;
        this.eventCode = eventCode;
        this.token = token;
    }

    @Override
    public void run() {
        // The whole header is written before accept, so the consumer receives a complete event.
        event.eventCode = eventCode;
        event.token = token;
        event.packageName = session.packageName;
        event.appCertHash = session.appCertHash;
        event.modelName = session.modelName;
        event.moduleVersion = session.moduleVersion;
        // The instance id is known once its task has succeeded; until then the header has none.
        event.instanceId = session.fallbackTask.isSuccessful() ? (String) session.fallbackTask.getResult() : null;
        // accept runs on whichever thread runs this task.
        session.eventConsumer.accept(event);
    }
}
