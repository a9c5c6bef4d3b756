// Stand-in for the encoders library's obfuscated field property builder: a map holding one annotation under its type.
package f;

import java.util.Map;

public final class b_2 {
    public static Map a(Class type, Object annotation) {
        return props.PropertyMaps.of(type, annotation);
    }
}
