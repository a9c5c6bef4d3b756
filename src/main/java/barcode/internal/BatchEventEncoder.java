/*
 * Encoder for BatchEvent values in the Firebase protobuf encoders framework, shared through one
 * static instance. The static initializer first builds Protobuf property maps for field tags 1, 2
 * and 3 with default integer encoding, then creates the instance, so the instance exists only
 * after those maps are built.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class BatchEventEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, assigned last in the static initializer.
     */
    public static final BatchEventEncoder instance;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        // The casts throw ClassCastException if the value is not a BatchEvent or the output is not
        // an ObjectEncoderContext.
        final BatchEvent event = (BatchEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }

    static {
        // Each line wraps a ProtobufTag in a property map keyed by the Protobuf annotation type
        // and makes an unmodifiable copy; tags run 1 to 3 in order.
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        instance = new BatchEventEncoder();
    }
}
