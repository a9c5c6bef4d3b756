/*
 * Adds nothing to ForwardingIterator except a public constructor that passes the wrapped iterator
 * to it.
 */
package barcode.internal;

import java.util.Iterator;

public final class IteratorAdapter extends ForwardingIterator {
    public IteratorAdapter(Iterator iterator) {
        super(iterator);
    }
}
