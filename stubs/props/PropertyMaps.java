// Stand-in for the encoders library's field property builder: a map holding one annotation under its type.
package props;

import java.util.Collections;
import java.util.Map;

public final class PropertyMaps {
    public static Map of(Class type, Object annotation) {
        return Collections.singletonMap(type, annotation);
    }
}
