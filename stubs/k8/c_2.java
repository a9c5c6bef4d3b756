// Stand-in for the encoders library's obfuscated field descriptor; the same thing as encoders.FieldDescriptor.
package k8;

import java.util.Map;

public final class c_2 extends encoders.FieldDescriptor {
    public c_2(String name, Map properties) {
        super(name, properties);
    }
}
