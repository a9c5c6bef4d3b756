package barcode.internal;

/**
 * A value held by ModelHandleKey; it carries no fields here.
 */
public final class ModelHandle {
}
