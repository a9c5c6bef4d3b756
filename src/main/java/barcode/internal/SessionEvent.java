package barcode.internal;

/**
 * The event that SessionEventEncoder takes; it carries no fields here.
 */
public final class SessionEvent {
}
