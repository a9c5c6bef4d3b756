/*
 * Values view over a CompactHashMap: size and clear act on the map, and iteration uses the
 * delegate Map's values when one exists, otherwise a ValueIterator over the compact arrays.
 */
package barcode.internal;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ValueCollection extends AbstractCollection {
    public final CompactHashMap backingMap;

    public ValueCollection(final CompactHashMap backingMap) {
        super();
        this.backingMap = backingMap;
    }

    @Override
    public final void clear() {
        // Clearing the view empties the entire map, keys included.
        this.backingMap.clear();
    }

    @Override
    public final Iterator iterator() {
        final CompactHashMap backingMap = this.backingMap;
        final Map delegate = backingMap.delegateOrNull();
        return delegate != null ? delegate.values().iterator() : new ValueIterator(backingMap);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
