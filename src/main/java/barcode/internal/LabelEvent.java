package barcode.internal;

/**
 * The event that LabelEventEncoder takes; it carries no fields here.
 */
public final class LabelEvent {
}
