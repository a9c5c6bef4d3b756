package barcode.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

/**
 * Writes a ModelEvent as four tagged fields, numbered 1 to 4 in declaration order.
 */
public final class DetectionEventEncoder implements ObjectEncoder {
    public static final DetectionEventEncoder instance;
    public static final FieldDescriptor errorCode;
    public static final FieldDescriptor isColdCall;
    public static final FieldDescriptor imageInfo;
    public static final FieldDescriptor detectorOptions;

    /**
     * Fields are written in tag order. errorCode carries eventType, detectorOptions carries
     * modelInfo, and imageInfo is always written as null.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException { final ModelEvent modelEvent = (ModelEvent)o; final ObjectEncoderContext e_2 = (ObjectEncoderContext)o2; e_2.add(DetectionEventEncoder.errorCode, (Object)modelEvent.eventType); e_2.add(DetectionEventEncoder.isColdCall, (Object)modelEvent.coldCall); e_2.add(DetectionEventEncoder.imageInfo, (Object)null); e_2.add(DetectionEventEncoder.detectorOptions, (Object)modelEvent.modelInfo); }

    static {
        instance = new DetectionEventEncoder();
        // All four use default integer encoding, and each tag must stay unique.
        errorCode = FieldDescriptor.builder("errorCode").withProperty(new ProtobufTag(1, IntEncoding.DEFAULT)).build();
        isColdCall = FieldDescriptor.builder("isColdCall").withProperty(new ProtobufTag(2, IntEncoding.DEFAULT)).build();
        imageInfo = FieldDescriptor.builder("imageInfo").withProperty(new ProtobufTag(3, IntEncoding.DEFAULT)).build();
        detectorOptions = FieldDescriptor.builder("detectorOptions").withProperty(new ProtobufTag(4, IntEncoding.DEFAULT)).build();
    }
}
