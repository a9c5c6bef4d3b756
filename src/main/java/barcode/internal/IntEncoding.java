package barcode.internal;

/**
 * How a protobuf field writes its integer value; the encoders here use only the default.
 */
public enum IntEncoding {
    DEFAULT
}
