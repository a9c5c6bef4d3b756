/*
 * Writes one value through a FieldWriter. Each add method checks and sets valueAdded, then passes
 * the current field and the nestedEncoding flag to the writer.
 */
package barcode.internal;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

// Encodes exactly one value; a second value is rejected.
public final class ValueEncoderContext implements encoders.ValueContext {
    /**
     * The caller must set this before adding a value, because it is handed to the writer
     * unchanged.
     */
    public FieldDescriptor field;
    public final FieldWriter objectWriter;
    public boolean valueAdded = false;
    /**
     * Passed along with every write, whichever add method is used.
     */
    public boolean nestedEncoding = false;

    public ValueEncoderContext(FieldWriter objectWriter) {
        this.objectWriter = objectWriter;
    }

    @Override
    public encoders.ValueContext addString(String value) throws IOException {
        if (valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        // The flag is set before writing, so a write that throws still blocks any later value in
        // this context.
        valueAdded = true;
        objectWriter.writeString(field, value, nestedEncoding);
        return this;
    }

    @Override
    public encoders.ValueContext addBoolean(boolean value) throws IOException {
        if (valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueAdded = true;
        objectWriter.writeInt(field, value ? 1 : 0, nestedEncoding);
        return this;
    }

}
