/*
 * Encodes fields in protobuf wire format straight onto the given stream. Each value follows a key
 * varint made of the field tag shifted left three bits and or-ed with the wire type. Nothing is
 * buffered, so every call writes through to out.
 */
package barcode.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes protobuf fields to a stream. A field's number is the tag of its descriptor's Protobuf
 * property; ints are varints and strings length-delimited UTF-8. Inside a nested message a default
 * value (0 or "") is left out, as protobuf does for unset fields.
 */
public final class FieldWriter {
    public final OutputStream out;

    public FieldWriter(OutputStream out) {
        this.out = out;
    }

    public void writeString(FieldDescriptor field, String value, boolean nested) throws IOException {
        if (nested && value.isEmpty()) {
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Wire type 2, length-delimited: the key, then the UTF-8 byte count (not the char count),
        // then the bytes; e.g. tag 3 gives key 26.
        writeVarint(tag(field) << 3 | 2);
        writeVarint(bytes.length);
        out.write(bytes);
    }

    public void writeInt(FieldDescriptor field, int value, boolean nested) throws IOException {
        if (nested && value == 0) {
            return;
        }
        // Wire type 0 (varint); the int is widened to long, so -1 is written sign-extended in ten
        // bytes.
        writeVarint(tag(field) << 3);
        writeVarint(value);
    }

    public int tag(FieldDescriptor field) {
        return ((ProtobufTag) field.getProperty(Protobuf.class)).tag;
    }

    // Seven bits a byte, low bits first; a negative int takes ten bytes.
    public void writeVarint(long value) throws IOException {
        // E.g. 300 is written as 0xAC (low bits 44 plus the continuation bit), then 0x02; >>> lets
        // negative values end the loop.
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
