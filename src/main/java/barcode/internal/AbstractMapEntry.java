/*
 * Gives subclasses value equality: two entries are equal when key and value both match, with nulls
 * handled through Objects.equals.
 */
package barcode.internal;

import java.util.Map;
import java.util.Objects;

/**
 * Map entry base with the equality and hash that Map.Entry defines, built on getKey and getValue.
 */
public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public boolean equals(Object o) {
        // Any Map.Entry can compare equal, not only this type.
        return o instanceof Map.Entry && Objects.equals(getKey(), ((Map.Entry) o).getKey())
                && Objects.equals(getValue(), ((Map.Entry) o).getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes; equal key and value cancel out, e.g. key 5 and value 5 give 5 ^ 5
        // = 0.
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }
}
