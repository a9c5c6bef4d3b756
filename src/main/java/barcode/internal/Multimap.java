/*
 * Hands out one WrappedRandomAccessList view per key; those views, not this class, update map and
 * totalSize as values are added or removed.
 */
package barcode.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map from each key to the list of its values; totalSize counts the values of all keys. A key
 * stays in the map only while it has values.
 */
public final class Multimap {
    public final Map map = new HashMap();
    public int totalSize;

    public void put(Object key, Object value) {
        get(key).add(value);
    }

    // Live list of key's values; adding to it puts the key in the map when it was absent.
    public List get(Object key) {
        // An absent key gets a fresh empty list, which enters the map only when a value is added
        // through the view.
        List values = (List) map.get(key);
        return new WrappedRandomAccessList(this, key, values != null ? values : new ArrayList(), null);
    }

    public Set keySet() {
        // The key set reads the backing map, so it shows only keys that have values.
        return new MultimapKeySet(this, map);
    }
}
