// Stand-in for the encoders library's value encoder interface: writes one value to the given output.
package encoders;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object output) throws IOException;
}
