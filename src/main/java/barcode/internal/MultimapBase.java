/*
 * Supplies size and contains from the map; subclasses must still give an iterator, as AbstractSet
 * requires.
 */
package barcode.internal;

import java.util.AbstractSet;
import java.util.Map;

/**
 * Set of a map's keys: size and membership are read from the map.
 */
public abstract class MultimapBase extends AbstractSet {
    public final Map map;

    public MultimapBase(Map map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        // Membership is by key, not by value.
        return map.containsKey(o);
    }
}
