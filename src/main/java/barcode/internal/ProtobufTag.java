/*
 * Plain object implementing the Protobuf annotation interface, so a field tag and integer encoding
 * can be attached to encoder property maps and field descriptors. annotationType reports
 * Protobuf.class, and equality and hashing depend only on tag and encoding.
 */
package barcode.internal;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtobufTag implements Protobuf {
    public final int tag;
    public final IntEncoding intEncoding;

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final IntEncoding intEncoding() {
        return this.intEncoding;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Protobuf)) {
            return false;
        }
        // Equal when both the tag and the integer encoding match.
        return this.tag == ((ProtobufTag) o).tag && this.intEncoding.equals(((ProtobufTag) o).intEncoding);
    }

    public ProtobufTag(final int tag, final IntEncoding intEncoding) {
        super();
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final int hashCode() {
        // Example: tag 1 gives 1 ^ 14552422 = 14552423, to which the encoding's hash XORed with
        // the second constant is added; int overflow wraps.
        return (this.tag ^ 14552422) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
