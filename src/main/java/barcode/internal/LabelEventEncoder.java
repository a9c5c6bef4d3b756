/*
 * Encoder for LabelEvent values, shared through one static instance. The static initializer builds
 * Protobuf property maps for field tags 1 through 5, each with default integer encoding, and only
 * then creates the instance, so any use of the instance comes after that setup.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class LabelEventEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, assigned last in the static initializer.
     */
    public static final LabelEventEncoder instance;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        // The casts throw ClassCastException if the value is not a LabelEvent or the output is not
        // an ObjectEncoderContext.
        final LabelEvent event = (LabelEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }

    static {
        // Each line wraps one ProtobufTag in a property map keyed by the Protobuf annotation type
        // and makes an unmodifiable copy; tags run 1 to 5 in order.
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(5, IntEncoding.DEFAULT)));
        instance = new LabelEventEncoder();
    }
}
