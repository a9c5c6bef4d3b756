package barcode.internal;

/**
 * The event that MetricEventEncoder takes; it carries no fields here.
 */
public final class MetricEvent {
}
