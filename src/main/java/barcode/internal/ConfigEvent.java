package barcode.internal;

/**
 * The event that ConfigEventEncoder takes; it carries no fields here.
 */
public final class ConfigEvent {
}
