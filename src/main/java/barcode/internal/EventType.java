/*
 * Two outcomes only: success or an unspecified failure.
 */
package barcode.internal;

/**
 * The outcome a ModelEvent reports; DetectionEventEncoder writes it as the errorCode field.
 */
public enum EventType {
    NO_ERROR, UNKNOWN_ERROR
}
