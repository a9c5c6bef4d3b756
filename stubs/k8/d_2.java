// Stand-in for the encoders library's obfuscated object encoder: writes an object's fields to an encoder context.
package k8;

import java.io.IOException;

public interface d_2 {
    void a(Object object, Object context) throws IOException;
}
