/*
 * Builds a LogEvent whenever createEvent is called.
 */
package barcode.internal;

public interface EventSupplier {
    LogEvent createEvent();
}
