/*
 * Encoder for MetricEvent values in the Firebase protobuf encoders framework, reached through one
 * static instance. The static initializer builds ten Protobuf property maps, one for each field
 * tag from 1 through 10, all with default integer encoding, and creates the instance only after
 * the tenth. Adding or reordering tags means editing that sequence while keeping the instance
 * assignment last.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class MetricEventEncoder implements ObjectEncoder {
    /**
     * Single shared encoder, assigned last in the static initializer.
     */
    public static final MetricEventEncoder instance;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        // The casts throw ClassCastException if the value is not a MetricEvent or the output is
        // not an ObjectEncoderContext.
        final MetricEvent event = (MetricEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }

    static {
        // Each line wraps one ProtobufTag in a property map keyed by the Protobuf annotation type
        // and makes an unmodifiable copy; tags run 1 to 10 in order.
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(5, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(6, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(7, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(8, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(9, IntEncoding.DEFAULT)));
        support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class, new ProtobufTag(10, IntEncoding.DEFAULT)));
        instance = new MetricEventEncoder();
    }
}
