package barcode.internal;

/**
 * The event that ImageEventEncoder takes; it carries no fields here.
 */
public final class ImageEvent {
}
