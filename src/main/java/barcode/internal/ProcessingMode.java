/*
 * Protobuf enum whose getNumber gives the wire value: INVALID_MODE 0, STREAM 1, SINGLE_IMAGE 2.
 */
package barcode.internal;

import com.google.firebase.encoders.proto.ProtoEnum;

public enum ProcessingMode implements ProtoEnum
{
    INVALID_MODE(0), STREAM(1), SINGLE_IMAGE(2);

    private final int value;

    ProcessingMode(final int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
