package barcode.internal;

/**
 * The protobuf property of an encoded field; ProtobufTag is its instance, holding the field's tag
 * and integer encoding.
 */
public @interface Protobuf {
}
