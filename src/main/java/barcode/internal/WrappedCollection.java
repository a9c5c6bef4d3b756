/*
 * Every read or write first calls refreshIfEmpty, so a whole-list view picks up a list that
 * another view put in the map. Adds and removes change multimap.totalSize by one and then ask the
 * root view, through ancestor, to add or drop the key in the map. A sub-list forwards these calls
 * to the root instead of acting on its own slice.
 */
package barcode.internal;

import java.util.AbstractList;
import java.util.List;

/**
 * Live list of one key's values in a Multimap: changes write through to the key's list and keep
 * the multimap's totalSize and key set in step. A sub-list refers to the whole list as its
 * ancestor.
 */
public class WrappedCollection extends AbstractList implements WrappedCollectionInfo {
    public final Multimap multimap;
    public final Object key;
    /**
     * Not final: refreshIfEmpty may swap it for the map's list.
     */
    public List delegate;
    /**
     * Null for the whole list. For a sub-list it is the root view, never another sub-list.
     */
    public final WrappedCollectionInfo ancestor;

    public WrappedCollection(Multimap multimap, Object key, List delegate, WrappedCollectionInfo ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        refreshIfEmpty();
        return delegate.get(index);
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return delegate.size();
    }

    @Override
    public Object set(int index, Object value) {
        refreshIfEmpty();
        // set replaces a value in place, so totalSize and the key's presence stay as they were.
        return delegate.set(index, value);
    }

    @Override
    public void add(int index, Object value) {
        refreshIfEmpty();
        // Emptiness is read before the add, so only the first value puts the key in the map.
        boolean wasEmpty = delegate.isEmpty();
        delegate.add(index, value);
        multimap.totalSize++;
        if (wasEmpty) {
            addToMap();
        }
    }

    @Override
    public Object remove(int index) {
        refreshIfEmpty();
        // E.g. for a key with one value, totalSize falls by 1 and then the key leaves the map.
        Object old = delegate.remove(index);
        multimap.totalSize--;
        removeIfEmpty();
        return old;
    }

    @Override
    public List subList(int from, int to) {
        refreshIfEmpty();
        // Nested sub-lists all point at the root, so the ancestor chain is never more than one
        // step.
        return new WrappedRandomAccessList(multimap, key, delegate.subList(from, to), ancestor != null ? ancestor : this);
    }

    // The whole list takes up the map's list for its key when its own is empty and the map now
    // holds one, as after a put through another view.
    private void refreshIfEmpty() {
        // Only the root refreshes; a sub-list keeps the slice it was cut from.
        if (ancestor == null && delegate.isEmpty() && multimap.map.containsKey(key)) {
            delegate = (List) multimap.map.get(key);
        }
    }

    @Override
    public void addToMap() {
        if (ancestor != null) {
            ancestor.addToMap();
        } else {
            // The root's own list goes into the map, so later views of this key share it.
            multimap.map.put(key, delegate);
        }
    }

    @Override
    public void removeIfEmpty() {
        if (ancestor != null) {
            ancestor.removeIfEmpty();
        } else if (delegate.isEmpty()) {
            // The key goes only when the whole list is empty, not when a slice is.
            multimap.map.remove(key);
        }
    }
}
