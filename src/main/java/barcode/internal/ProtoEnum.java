package barcode.internal;

/**
 * An enum written to protobuf by its assigned number.
 */
public interface ProtoEnum {
    int getNumber();
}
