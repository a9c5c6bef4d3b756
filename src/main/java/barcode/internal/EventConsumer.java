/*
 * Callback that receives each LogEvent passed to accept.
 */
package barcode.internal;

public interface EventConsumer {
    void accept(LogEvent event);
}
