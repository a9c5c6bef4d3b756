package barcode.internal;

/**
 * The event that BatchEventEncoder takes; it carries no fields here.
 */
public final class BatchEvent {
}
