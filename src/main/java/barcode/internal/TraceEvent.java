package barcode.internal;

/**
 * The event that TraceEventEncoder takes; it carries no fields here.
 */
public final class TraceEvent {
}
