package barcode.internal;

/**
 * The event that FrameEventEncoder takes; it carries no fields here.
 */
public final class FrameEvent {
}
