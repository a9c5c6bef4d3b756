/*
 * Stores entries in parallel arrays that grow by doubling, and picks buckets by a spread hash
 * masked to the table's power-of-two length. put appends at slot size and links it at the head of
 * its bucket. removeAt keeps the slots dense by moving the last entry into the hole, so
 * slot-number iterators (KeyIterator, ValueIterator, the entry set) see each entry once. Every
 * public method checks delegate first: once put sets it, it serves all reads and writes, and only
 * clear unsets it.
 */
package barcode.internal;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Hash map that keeps its entries in dense arrays: slots 0 to size-1 of keys and values, chained
 * into buckets by links and table. Once one bucket grows past MAX_BUCKET_LENGTH (keys with poor
 * hashes), the entries move to a LinkedHashMap delegate that serves every later call.
 */
public final class CompactHashMap extends AbstractMap {
    // What removeEntry returns for a key that is not in the map.
    public static final Object NOT_FOUND = new Object();
    /**
     * A put that walks nine entries of one bucket without finding its key switches to the
     * delegate; e.g. with nine keys already in one bucket, a tenth new key there sees length 9.
     */
    public static final int MAX_BUCKET_LENGTH = 9;

    /**
     * Capacity starts at 4 and only doubles, so table.length stays a power of two, which bucket's
     * mask needs.
     */
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    // links[i] is the next slot in slot i's bucket, table[b] the first slot of bucket b; -1 ends.
    public int[] links = new int[4];
    public int[] table = {-1, -1, -1, -1};
    /**
     * Slots 0 to size-1 are filled; the slots after them hold null.
     */
    public int size;
    /**
     * Null until a bucket overflows; once set, the arrays are cleared and no longer read.
     */
    public Map delegate;

    public Map delegateOrNull() {
        return delegate;
    }

    public int bucket(Object key) {
        int hash = Objects.hashCode(key);
        // Folds the high 16 bits into the low ones before masking, so hashes that differ only in
        // their upper bits still spread; e.g. hash 0x10003 with 4 buckets gives 0x10003 ^ 0x1 =
        // 0x10002, & 3 = 2. A null key hashes to 0.
        return (hash ^ (hash >>> 16)) & (table.length - 1);
    }

    // The slot that holds key, or -1.
    public int indexOf(Object key) {
        // Follows the chain from the bucket head through links until -1; a null key is matched
        // through Objects.equals.
        for (int i = table[bucket(key)]; i != -1; i = links[i]) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return delegate != null ? delegate.size() : size;
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate != null ? delegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        // An absent key and a key mapped to null both give null here; containsKey tells them
        // apart.
        return index == -1 ? null : values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        if (delegate != null) {
            return delegate.put(key, value);
        }
        // length counts the entries of this bucket walked before the key is found or the chain
        // ends.
        int length = 0;
        for (int i = table[bucket(key)]; i != -1; i = links[i], length++) {
            // An existing key keeps its slot and only its value changes, so size and the slot
            // order stay as they were.
            if (Objects.equals(keys[i], key)) {
                Object old = values[i];
                values[i] = value;
                return old;
            }
        }
        if (length >= MAX_BUCKET_LENGTH) {
            // Copies slots 0 to size-1 in order into a LinkedHashMap, so iteration order survives
            // the switch; it returns null because the key was new.
            Map map = new LinkedHashMap();
            for (int i = 0; i < size; i++) {
                map.put(keys[i], values[i]);
            }
            map.put(key, value);
            // clear() sets delegate to null, so delegate must be assigned after it.
            clear();
            delegate = map;
            return null;
        }
        // When full, capacity doubles: 4 entries fill capacity 4, and the fifth put resizes to 8
        // and rebuilds every bucket.
        if (size == keys.length) {
            resize(size * 2);
        }
        keys[size] = key;
        values[size] = value;
        // size is read before the increment, so the new slot is linked at the head of its bucket.
        link(size++);
        return null;
    }

    // Grows the arrays and rebuilds the buckets for the larger table.
    public void resize(int capacity) {
        // bucket() reads table.length, so the table is replaced before any slot is relinked;
        // capacity must be a power of two for the mask.
        keys = Arrays.copyOf(keys, capacity);
        values = Arrays.copyOf(values, capacity);
        links = Arrays.copyOf(links, capacity);
        table = new int[capacity];
        Arrays.fill(table, -1);
        // Relinking from slot 0 upward leaves later slots nearer each bucket's head.
        for (int i = 0; i < size; i++) {
            link(i);
        }
    }

    // Puts slot i at the head of its key's bucket.
    public void link(int i) {
        int bucket = bucket(keys[i]);
        links[i] = table[bucket];
        table[bucket] = i;
    }

    // Takes slot i out of its key's bucket.
    public void unlink(int i) {
        // Slot i must be in its key's bucket, because the walk below relies on finding it before
        // the chain ends.
        int bucket = bucket(keys[i]);
        if (table[bucket] == i) {
            table[bucket] = links[i];
            return;
        }
        int previous = table[bucket];
        while (links[previous] != i) {
            previous = links[previous];
        }
        links[previous] = links[i];
    }

    // Removes key and returns its value, or NOT_FOUND when key is absent.
    public Object removeEntry(Object key) {
        // NOT_FOUND is a unique object rather than null, so a key mapped to null can be told apart
        // from an absent key.
        int index = indexOf(key);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object old = values[index];
        removeAt(index);
        return old;
    }

    // Empties slot i by moving the last entry into it, so the slots stay dense.
    public void removeAt(int i) {
        // Both slots are unlinked before keys[i] is overwritten, because unlink finds the bucket
        // from the key still stored in the slot; e.g. with size 3, removing slot 0 moves slot 2's
        // entry into slot 0, relinks it there, and nulls slot 2.
        unlink(i);
        int last = --size;
        if (i != last) {
            unlink(last);
            keys[i] = keys[last];
            values[i] = values[last];
            link(i);
        }
        // Drops the map's references from the vacated last slot.
        keys[last] = null;
        values[last] = null;
    }

    @Override
    public Object remove(Object key) {
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object old = removeEntry(key);
        // The sentinel becomes null, as Map.remove returns.
        return old == NOT_FOUND ? null : old;
    }

    @Override
    public void clear() {
        // Capacity and links are kept; with every table head at -1, no chain reads the old links
        // before link rewrites them.
        delegate = null;
        Arrays.fill(keys, null);
        Arrays.fill(values, null);
        Arrays.fill(table, -1);
        size = 0;
    }

    @Override
    public Set keySet() {
        return new KeySet(this);
    }

    @Override
    public Collection values() {
        return new ValueCollection(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                // After the switch, iteration is the delegate's own.
                if (delegate != null) {
                    return delegate.entrySet().iterator();
                }
                return new KeyIterator(CompactHashMap.this) {
                    @Override
                    public Object output(int index) {
                        // Each step yields an entry for the slot instead of its key.
                        return new IndexedEntry(map, index);
                    }
                };
            }

            @Override
            public int size() {
                // Reads through the outer size(), so this follows the delegate once it exists.
                return CompactHashMap.this.size();
            }
        };
    }
}
