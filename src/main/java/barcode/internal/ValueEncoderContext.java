package barcode.internal;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

// Encodes exactly one value; a second value is rejected.
public final class ValueEncoderContext implements encoders.ValueContext {
    /**
     * The constructor does not set this. It is passed as is to every write.
     */
    public FieldDescriptor output;
    public final FieldWriter objectWriter;
    /**
     * The first add of either kind sets this. Any later add throws EncodingException and writes
     * nothing.
     */
    public boolean valueAdded = false;
    public boolean nestedEncoding = false;

    public ValueEncoderContext(FieldWriter objectWriter) {
        this.objectWriter = objectWriter;
    }

    @Override
    public encoders.ValueContext addString(String name) throws IOException {
        if (valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueAdded = true;
        objectWriter.writeString(output, name, nestedEncoding);
        return this;
    }

    @Override
    public encoders.ValueContext addBoolean(boolean name) throws IOException {
        if (valueAdded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        valueAdded = true;
        // Booleans are written as ints: true as 1, false as 0.
        objectWriter.writeInt(output, name ? 1 : 0, nestedEncoding);
        return this;
    }

}
