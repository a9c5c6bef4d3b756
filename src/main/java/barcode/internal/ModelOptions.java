package barcode.internal;

/**
 * A value held by ModelDescriptor; it carries no fields here.
 */
public final class ModelOptions {
}
