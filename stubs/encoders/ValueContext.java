// Stand-in for the encoders library's value context: the output a single value is added to.
package encoders;

import java.io.IOException;

public interface ValueContext {
    ValueContext addString(String value) throws IOException;

    ValueContext addBoolean(boolean value) throws IOException;
}
