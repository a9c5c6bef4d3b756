/*
 * WrappedCollection over a List that adds the RandomAccess marker; the constructor passes
 * multimap, key, list and ancestor unchanged to the superclass.
 */
package barcode.internal;

import java.util.List;
import java.util.RandomAccess;

public final class WrappedRandomAccessList extends WrappedCollection implements RandomAccess {
    public WrappedRandomAccessList(final Multimap multimap, final Object key, final List delegate, final WrappedCollectionInfo ancestor) {
        super(multimap, key, delegate, ancestor);
    }
}
