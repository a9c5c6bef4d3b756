/*
 * Encodes a ModelEvent as a protobuf message through four field descriptors built once in the
 * static initializer. encode writes eventType under the errorCode descriptor (tag 1), coldCall
 * under isColdCall (tag 2), an explicit null under imageInfo (tag 3) and modelInfo under
 * detectorOptions (tag 4), each with default integer encoding.
 */
package barcode.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class DetectionEventEncoder implements ObjectEncoder {
    public static final DetectionEventEncoder instance;
    /**
     * Descriptors are static and shared; encode relies on class initialization having built all of
     * them.
     */
    public static final FieldDescriptor errorCode;
    public static final FieldDescriptor isColdCall;
    public static final FieldDescriptor imageInfo;
    public static final FieldDescriptor detectorOptions;

    @Override
    public final void encode(final Object value, final Object output) throws IOException {
        final ModelEvent modelEvent = (ModelEvent) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) output;
        // Fields are added in tag order 1 to 4; the descriptor names differ from the ModelEvent
        // fields they carry.
        context.add(DetectionEventEncoder.errorCode, modelEvent.eventType);
        context.add(DetectionEventEncoder.isColdCall, modelEvent.coldCall);
        context.add(DetectionEventEncoder.imageInfo, null);
        context.add(DetectionEventEncoder.detectorOptions, modelEvent.modelInfo);
    }

    static {
        instance = new DetectionEventEncoder();
        // Each descriptor pairs a field name with a ProtobufTag property so the proto encoder
        // knows the wire tag.
        errorCode = FieldDescriptor.builder("errorCode").withProperty(new ProtobufTag(1, IntEncoding.DEFAULT)).build();
        isColdCall = FieldDescriptor.builder("isColdCall").withProperty(new ProtobufTag(2, IntEncoding.DEFAULT)).build();
        imageInfo = FieldDescriptor.builder("imageInfo").withProperty(new ProtobufTag(3, IntEncoding.DEFAULT)).build();
        detectorOptions = FieldDescriptor.builder("detectorOptions").withProperty(new ProtobufTag(4, IntEncoding.DEFAULT)).build();
    }
}
