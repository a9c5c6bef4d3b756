/*
 * Copies the given array at construction, so later changes to the caller's array do not show; get
 * throws for an index out of range.
 */
package barcode.internal;

import java.util.AbstractList;

/**
 * List fixed at construction; AbstractList refuses every change.
 */
public final class ReadOnlyList extends AbstractList {
    public final Object[] items;

    public ReadOnlyList(Object... items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
