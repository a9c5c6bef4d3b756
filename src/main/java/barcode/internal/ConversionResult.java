package barcode.internal;

/**
 * What a Converter returns; it carries no fields here.
 */
public final class ConversionResult {
}
