/*
 * Gives read-only sets value equality in line with java.util.Set: equals compares size and
 * membership, hashCode sums element hashes, and both are final so subclasses cannot break the
 * pairing.
 */
package barcode.internal;

import java.util.Iterator;
import java.util.Set;

/**
 * Set base class with content-based equality and hash code.
 */
public abstract class AbstractSetImpl extends ReadOnlyCollection implements Set {
  @Override
  public final boolean equals(Object object) {
    if (object != this && object != this) {
      if (object instanceof Set) {
        Set that = (Set) object;

        // containsAll may throw for null or foreign element types, and either exception counts as
        // not equal.
        try {
          return this.size() == that.size() && this.containsAll(that);
        } catch (NullPointerException e) {
          return false;
        } catch (ClassCastException e) {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public transient ReadOnlyList lazyView;

  @Override
  public final int hashCode() {
    Iterator iterator = iterator();
    int hash = 0;
    while (iterator.hasNext()) {
      Object element = iterator.next();
      // Summing makes the hash independent of iteration order, and int overflow simply wraps.
      hash += element != null ? element.hashCode() : 0;
    }
    return hash;
  }
}
