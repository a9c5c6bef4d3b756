// Stand-in for the encoders library's EncodingException: a value that cannot be encoded.
package encoders;

import java.io.IOException;

public class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }
}
