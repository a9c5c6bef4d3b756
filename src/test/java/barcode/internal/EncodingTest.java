/*
 * Tests the protobuf encoders. It checks DetectionEventEncoder's field order and tags through a
 * recording ObjectEncoderContext, ValueEncoderContext writing one field to a stream, and
 * ProtobufTag's equals, hashCode and toString. It also checks that two more encoders throw on null
 * input.
 */
package barcode.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EncodingTest {
    @Test
    public void encodersWriteTaggedFields() throws Exception {
        EventBuilder builder = new EventBuilder();
        builder.mode = EventType.UNKNOWN_ERROR;
        builder.enabled = true;
        builder.payload = new ModelInfo();
        List<Object> written = new ArrayList<>();
        // The dynamic proxy implements ObjectEncoderContext. Every call, whatever its method,
        // records the field and value and returns the proxy, so chained adds keep recording.
        DetectionEventEncoder.instance.encode(new ModelEvent(builder), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ObjectEncoderContext.class}, (context, add, args) -> {
            FieldDescriptor field = (FieldDescriptor) args[0];
            // Each entry joins the tag number from the descriptor's Protobuf property with the
            // field name.
            written.add(((ProtobufTag) field.getProperty(Protobuf.class)).tag + field.getName());
            written.add(args[1]);
            return context;
        }));
        // imageInfo was never set, so it is written as null. detectorOptions carries
        // builder.payload itself.
        assertEquals(Arrays.asList("1errorCode", EventType.UNKNOWN_ERROR, "2isColdCall", true,
                "3imageInfo", null, "4detectorOptions", builder.payload), written);

        // A value context writes one protobuf field and refuses a second value.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ValueEncoderContext context = new ValueEncoderContext(new FieldWriter(bytes));
        // The field set here supplies the tag written before the string.
        context.field = DetectionEventEncoder.detectorOptions;
        context.addString("hé");
        assertThrows(EncodingException.class, () -> context.addBoolean(true));
        // The stream holds only the string's field; nothing was written for the refused boolean.
        assertArrayEquals(new byte[] {0x22, 3, 'h', (byte) 0xC3, (byte) 0xA9}, bytes.toByteArray());

        ProtobufTag tag = new ProtobufTag(1, IntEncoding.DEFAULT);
        // Equality goes by tag number together with encoding.
        assertEquals(new ProtobufTag(1, IntEncoding.DEFAULT), tag);
        assertNotEquals(new ProtobufTag(2, IntEncoding.DEFAULT), tag);
        // The expected hash is a fixed part plus the encoding's hashCode XOR a constant, so it
        // changes with the encoding.
        assertEquals(14552423 + (IntEncoding.DEFAULT.hashCode() ^ 2041407134), tag.hashCode());
        // No separator is written between the two members.
        assertEquals("@com.google.firebase.encoders.proto.Protobuf(tag=1intEncoding=DEFAULT)", tag.toString());

        // The other encoders load, and encode throws by design.
        assertThrows(NullPointerException.class, () -> G4SetupEventEncoder.INSTANCE.encode(null, null));
        assertThrows(NullPointerException.class, () -> MetricEventEncoder.instance.encode(new MetricEvent(), null));
    }
}
