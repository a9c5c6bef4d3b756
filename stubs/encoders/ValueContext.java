// Stand-in for the encoders library's ValueEncoderContext, kept to the two adds barcode.internal has (the real
// interface has seven): the output a single value is added to.
package encoders;

import java.io.IOException;

public interface ValueContext {
    ValueContext addString(String value) throws IOException;

    ValueContext addBoolean(boolean value) throws IOException;
}
