/*
 * A mutable record. payload is fixed at construction; the header fields start as null or 0 until
 * PublishTask writes them on the worker thread.
 */
package barcode.internal;

/**
 * One logged event: the payload its supplier built, and the header PublishTask fills in before
 * the event reaches the consumer.
 */
public final class LogEvent {
    public final Object payload;
    public EventCode eventCode;
    public String token;
    public String packageName;
    public String appCertHash;
    public String modelName;
    /**
     * Stays null when the session's instance-id task had not succeeded at publish time.
     */
    public String instanceId;
    public int moduleVersion;

    public LogEvent(Object payload) {
        this.payload = payload;
    }
}
