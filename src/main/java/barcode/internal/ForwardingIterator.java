/*
 * Base for iterators that wrap another and override only some steps. The wrapped iterator is fixed
 * at construction, and its rules, including any refusal to remove, pass through unchanged.
 */
package barcode.internal;

import java.util.Iterator;

/**
 * Iterator that hands every call on to another iterator.
 */
public abstract class ForwardingIterator implements Iterator {
    public final Iterator delegate;

    public ForwardingIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
