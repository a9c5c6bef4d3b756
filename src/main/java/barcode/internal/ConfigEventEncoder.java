/*
 * Encoder for ConfigEvent values, shared through one static instance that is created after the
 * static initializer builds a Protobuf property map for field tag 1 with default integer encoding.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class ConfigEventEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, assigned last in the static initializer.
     */
    public static final ConfigEventEncoder instance;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        // The casts throw ClassCastException if given another event type or context type.
        final ConfigEvent event = (ConfigEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }

    static {
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        instance = new ConfigEventEncoder();
    }
}
