/*
 * Iterates the keys of a multimap's key-to-collection map while keeping the owning Multimap's
 * totalSize count in step on removal. next remembers the current entry so remove can find the
 * value collection for that key.
 */
package barcode.internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public final Iterator delegate;
    /**
     * Last entry returned by next, or null after remove or before the first next.
     */
    public Map.Entry currentEntry;
    public final MultimapKeySet owner;

    public EntryIterator(final MultimapKeySet owner, final Iterator delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return (this.currentEntry = (Map.Entry) this.delegate.next()).getKey();
    }

    @Override
    public final void remove() {
        final Map.Entry entry = this.currentEntry;
        if (entry == null) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // Takes the value collection before removing the entry from the map, since its size and
        // contents are needed afterwards.
        final Collection values = (Collection) entry.getValue();
        this.delegate.remove();
        final Multimap multimap = this.owner.owner;
        // Size is subtracted before clear, which would make it zero. Example: a key with 3 values
        // and totalSize 10 leaves 7.
        multimap.totalSize -= values.size();
        values.clear();
        // Reset so a second remove without an intervening next throws IllegalStateException.
        this.currentEntry = null;
    }
}
