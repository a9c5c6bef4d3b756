package barcode.internal;

import java.io.IOException;

/**
 * Writes a ModelEvent as four tagged fields, numbered 1 to 4 in declaration order.
 */
public final class DetectionEventEncoder implements k8.d_2 {
    public static final DetectionEventEncoder instance;
    public static final k8.c_2 errorCode;
    public static final k8.c_2 isColdCall;
    public static final k8.c_2 imageInfo;
    public static final k8.c_2 detectorOptions;

    /**
     * Fields are written in tag order. errorCode carries eventType, detectorOptions carries
     * modelInfo, and imageInfo is always written as null.
     */
    @Override
    public final void a(final Object o, final Object o2) throws IOException { final ModelEvent modelEvent = (ModelEvent)o; final k8.e_2 e_2 = (k8.e_2)o2; e_2.b(DetectionEventEncoder.errorCode, (Object)modelEvent.eventType); e_2.b(DetectionEventEncoder.isColdCall, (Object)modelEvent.coldCall); e_2.b(DetectionEventEncoder.imageInfo, (Object)null); e_2.b(DetectionEventEncoder.detectorOptions, (Object)modelEvent.modelInfo); }

    static {
        instance = new DetectionEventEncoder();
        // All four use default integer encoding, and each tag must stay unique.
        errorCode = new k8.c_2("errorCode", g.a0_2.c(f.b_2.a(Protobuf.class, new ProtobufTag(1, IntEncoding.DEFAULT))));
        isColdCall = new k8.c_2("isColdCall", g.a0_2.c(f.b_2.a(Protobuf.class, new ProtobufTag(2, IntEncoding.DEFAULT))));
        imageInfo = new k8.c_2("imageInfo", g.a0_2.c(f.b_2.a(Protobuf.class, new ProtobufTag(3, IntEncoding.DEFAULT))));
        detectorOptions = new k8.c_2("detectorOptions", g.a0_2.c(f.b_2.a(Protobuf.class, new ProtobufTag(4, IntEncoding.DEFAULT))));
    }
}
