// Stand-in for the encoders library's obfuscated object encoder context: takes one field's value.
package k8;

import java.io.IOException;

public interface e_2 {
    void b(c_2 field, Object value) throws IOException;
}
