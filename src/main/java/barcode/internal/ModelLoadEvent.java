package barcode.internal;

/**
 * The event that ModelEventEncoder takes; it carries no fields here.
 */
public final class ModelLoadEvent {
}
