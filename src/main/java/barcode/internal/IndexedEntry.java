/*
 * Map.Entry view of one key in a CompactHashMap that caches the array slot where the key sat when
 * the entry was made. When the map has switched to a delegate Map, reads and writes go straight to
 * it by key; otherwise refreshIndex revalidates the cached slot before each access, because later
 * changes can move keys. A slot of -1 means the key is no longer present.
 */
package barcode.internal;

import java.util.Map;

public final class IndexedEntry extends AbstractMapEntry {
    public final Object key;
    public int index;
    public final CompactHashMap map;

    public IndexedEntry(final CompactHashMap map, final int index) {
        super();
        this.map = map;
        // The key is captured once; index must be a valid slot in the keys array at construction.
        this.key = map.keys[index];
        this.index = index;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        final CompactHashMap map = this.map;
        final Map delegate = map.delegateOrNull();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        final int index = this.index;
        // A removed key reads as null rather than failing.
        if (index == -1) {
            return null;
        }
        return map.values[index];
    }

    // Re-locates the key when the cached index is stale.
    public final void refreshIndex() {
        final int index = this.index;
        final Object key = this.key;
        final CompactHashMap map = this.map;
        // Reuses the cached slot only if it is below size and still holds an equal key; otherwise
        // a fresh lookup sets it, giving -1 when absent.
        if (index != -1 && index < map.size()) {
            if (base.Equality.equal(key, map.keys[this.index])) {
                return;
            }
        }
        this.index = map.indexOf(key);
    }

    @Override
    public final Object setValue(final Object value) {
        final CompactHashMap map = this.map;
        final Map delegate = map.delegateOrNull();
        final Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, value);
        }
        refreshIndex();
        final int index = this.index;
        // If the key was removed, setValue puts it back into the map and reports null as the
        // previous value; index stays -1 until the next refresh.
        if (index == -1) {
            map.put(key, value);
            return null;
        }
        final Object oldValue = map.values[index];
        map.values[this.index] = value;
        return oldValue;
    }
}
