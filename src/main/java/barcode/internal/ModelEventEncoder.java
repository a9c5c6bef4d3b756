/*
 * Encoder for ModelLoadEvent values, shared through one static instance. The static initializer
 * builds Protobuf property maps for field tags 1 through 4 with default integer encoding, then
 * creates the instance, so the instance is available only after that setup.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class ModelEventEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, assigned last in the static initializer.
     */
    public static final ModelEventEncoder instance;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        // The casts throw ClassCastException if given another event type or context type.
        final ModelLoadEvent event = (ModelLoadEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }

    static {
        // Each line wraps one ProtobufTag in a property map keyed by the Protobuf annotation type
        // and makes an unmodifiable copy.
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
        instance = new ModelEventEncoder();
    }
}
