package barcode.internal;

/**
 * A value held by ModelEvent and ModelDescriptor; it carries no fields here.
 */
public final class ModelInfo {
}
