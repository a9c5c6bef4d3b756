/*
 * Mutable holder whose public fields are set directly before it is passed to the BarcodeInfo
 * constructor; unset fields stay null.
 */
package barcode.internal;

public final class BarcodeInfoBuilder {
    public String format;
    public String rawValue;
    public String displayValue;
    public String valueType;
    public ReadOnlyList position;
    public String url;
    public Boolean inverted;
    public Boolean encrypted;
    public Boolean trusted;
    public Integer width;
    public Integer height;
}
