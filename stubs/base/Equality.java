// Stand-in for Play services' null-safe equality helper; the JDK's Objects.equals does the work.
package base;

import java.util.Objects;

public final class Equality {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
