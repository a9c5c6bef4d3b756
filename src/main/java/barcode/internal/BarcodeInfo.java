/*
 * Immutable result whose constructor copies every field of a BarcodeInfoBuilder by reference, so
 * position is the same ReadOnlyList that the builder held.
 */
package barcode.internal;

public final class BarcodeInfo {
    public final String format;
    public final String rawValue;
    public final String displayValue;
    public final String valueType;
    public final ReadOnlyList position;
    public final String url;
    public final Boolean inverted;
    public final Boolean encrypted;
    public final Boolean trusted;
    public final Integer width;
    public final Integer height;

    /**
     * Builder fields that were never set stay null here, including the boxed Boolean and Integer
     * ones, so readers must check for null before unboxing.
     */
    public BarcodeInfo(BarcodeInfoBuilder builder) {
        this.format = builder.format;
        this.rawValue = builder.rawValue;
        this.displayValue = builder.displayValue;
        this.valueType = builder.valueType;
        this.position = builder.position;
        this.url = builder.url;
        this.inverted = builder.inverted;
        this.encrypted = builder.encrypted;
        this.trusted = builder.trusted;
        this.width = builder.width;
        this.height = builder.height;
    }
}
