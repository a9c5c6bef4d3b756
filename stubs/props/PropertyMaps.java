// Stand-in for an obfuscated helper the barcode encoders call: one annotation under its type, as
// FieldDescriptor.Builder.withProperty keeps it, left from descriptors whose names were lost.
package props;

import java.util.Collections;
import java.util.Map;

public final class PropertyMaps {
    public static Map of(Class type, Object annotation) {
        return Collections.singletonMap(type, annotation);
    }
}
