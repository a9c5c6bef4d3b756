package barcode.internal;

/**
 * Base type of the converters; it declares no members of its own.
 */
public interface Mapper {
}
