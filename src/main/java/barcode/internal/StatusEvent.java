package barcode.internal;

/**
 * The event that StatusEventEncoder takes; it carries no fields here.
 */
public final class StatusEvent {
}
