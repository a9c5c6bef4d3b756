/*
 * Looks up keys by a linear scan of the even slots, so the array must have even length and hold no
 * null key.
 */
package barcode.internal;

/**
 * Read-only map given as alternating keys and values; no value is null.
 */
public final class LookupMap {
    public final Object[] keysAndValues;

    public LookupMap(Object[] keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    public boolean containsKey(Object key) {
        // Relies on values never being null; a null value would read as absent.
        return get(key) != null;
    }

    public Object get(Object key) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i].equals(key)) {
                // For a repeated key, the first match wins.
                return keysAndValues[i + 1];
            }
        }
        return null;
    }
}
