/*
 * Key-set view over a CompactHashMap: size, contains and clear go straight to the map, while
 * iterator and remove use the map's delegate Map when one exists and otherwise work on the compact
 * arrays. Changes through the view alter the map itself.
 */
package barcode.internal;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class KeySet extends AbstractSet {
    public final CompactHashMap backingMap;

    public KeySet(final CompactHashMap backingMap) {
        super();
        this.backingMap = backingMap;
    }

    @Override
    public final void clear() {
        // Clears the whole backing map, values included.
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(final Object o) {
        return this.backingMap.containsKey(o);
    }

    @Override
    public final Iterator iterator() {
        final CompactHashMap backingMap = this.backingMap;
        final Map delegate = backingMap.delegateOrNull();
        // KeyIterator walks the compact arrays and is used only when no delegate map is present.
        return delegate != null ? delegate.keySet().iterator() : new KeyIterator(backingMap);
    }

    @Override
    public final boolean remove(final Object o) {
        final CompactHashMap backingMap = this.backingMap;
        final Map delegate = backingMap.delegateOrNull();
        if (delegate != null) {
            return delegate.keySet().remove(o);
        }
        // Removal from the compact arrays yields a sentinel when the key was absent.
        return backingMap.removeEntry(o) != CompactHashMap.NOT_FOUND;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
