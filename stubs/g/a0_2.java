// Stand-in for an obfuscated collections helper of the encoders library: a read-only copy of a map.
package g;

import java.util.Map;

public final class a0_2 {
    public static Map c(Map map) {
        return support.MapCopies.unmodifiableCopy(map);
    }
}
