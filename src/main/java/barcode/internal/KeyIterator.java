/*
 * Iterates a CompactHashMap by slot number, from 0 up to the map's current size, calling output
 * for each slot. Subclasses override output to yield values or entries. The map's arrays are read
 * directly, so this serves only the map's array-backed state.
 */
package barcode.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the slots of a CompactHashMap and yields each key; remove takes the current entry out of
 * the map. Subclasses yield something else for a slot.
 */
public class KeyIterator implements Iterator {
    public final CompactHashMap map;
    public int nextIndex;
    public int currentIndex = -1;

    public KeyIterator(CompactHashMap map) {
        this.map = map;
    }

    public Object output(int index) {
        return map.keys[index];
    }

    @Override
    public boolean hasNext() {
        // map.size() is read on every call, so removals through this iterator lower the bound.
        return nextIndex < map.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // currentIndex is the slot just returned, the one remove will take out.
        currentIndex = nextIndex++;
        return output(currentIndex);
    }

    @Override
    public void remove() {
        if (currentIndex == -1) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        // The map's last entry moves into the emptied slot, so that slot is visited next.
        map.removeAt(currentIndex);
        // E.g. with slots A B C, positioned at B: removeAt moves C into slot 1, and nextIndex set
        // back to 1 yields C next.
        nextIndex = currentIndex;
        // Resetting makes a second remove without next throw.
        currentIndex = -1;
    }
}
