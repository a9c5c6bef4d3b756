/*
 * Key-set view over a Multimap's map from keys to value collections. Removing a key through clear,
 * remove or the EntryIterator also clears its value collection and subtracts that collection's
 * size from the owning Multimap's totalSize, keeping the count equal to the sum of collection
 * sizes. containsAll, equals and hashCode defer to the map's own key set.
 */
package barcode.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends MultimapBase {
    public final Multimap owner;

    public MultimapKeySet(final Multimap owner, final Map map) {
        super(map);
        this.owner = owner;
    }

    @Override
    public final void clear() {
        // Removes one key at a time through the iterator so each removal updates totalSize; the
        // cast relies on iterator returning an EntryIterator.
        final Iterator iterator = iterator();
        while (true) {
            final EntryIterator entryIterator = (EntryIterator) iterator;
            if (!entryIterator.hasNext()) {
                return;
            }
            entryIterator.next();
            entryIterator.remove();
        }
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        final Map map = this.map;
        return map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || this.map.keySet().equals(o);
    }

    @Override
    public final int hashCode() {
        final Map map = this.map;
        return map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        final Map map = this.map;
        return new EntryIterator(this, map.entrySet().iterator());
    }

    @Override
    public final boolean remove(final Object o) {
        final Map map = this.map;
        // Example: a key with 2 values and totalSize 5 leaves totalSize 3 and returns true; a key
        // mapped to an empty collection is removed from the map but returns false.
        final Collection collection = (Collection) map.remove(o);
        if (collection != null) {
            final int removedCount = collection.size();
            collection.clear();
            final Multimap owner = this.owner;
            owner.totalSize -= removedCount;
            if (removedCount > 0) {
                return true;
            }
        }
        return false;
    }
}
