package barcode.internal;

import java.util.AbstractCollection;

/**
 * Base of the read-only collections: AbstractCollection refuses add, and the subclasses' iterators
 * do not remove.
 */
public abstract class ReadOnlyCollection extends AbstractCollection {
}
