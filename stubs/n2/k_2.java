// Stand-in for an obfuscated collections helper of the encoders library: a read-only copy of a map.
package n2;

import java.util.Map;

public final class k_2 {
    public static Map b(Map map) {
        return support.MapCopies.unmodifiableCopy(map);
    }
}
