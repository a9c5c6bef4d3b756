/*
 * Reuses KeyIterator's walk and remove, changing only what a slot yields.
 */
package barcode.internal;

/**
 * Walks the slots of a CompactHashMap and yields each value.
 */
public final class ValueIterator extends KeyIterator {
    public ValueIterator(CompactHashMap map) {
        super(map);
    }

    @Override
    public Object output(int index) {
        return map.values[index];
    }
}
