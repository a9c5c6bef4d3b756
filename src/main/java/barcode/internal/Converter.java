/*
 * A Mapper that turns any input object into a ConversionResult.
 */
package barcode.internal;

public interface Converter extends Mapper {
    ConversionResult convert(Object input);
}
