// Stand-in for an obfuscated helper the barcode encoders call: a read-only copy of a field's properties, as
// FieldDescriptor.Builder.build() makes it, left from descriptors whose names were lost.
package support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MapCopies {
    public static Map unmodifiableCopy(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
