/*
 * Tests the Multimap views, which write through to its map of per-key lists while keeping
 * totalSize, the count of all values, in step. It covers the key set, each key's list and its
 * subList, and lists taken for keys not yet present. The last test checks AbstractSetImpl's
 * content-based equals and hashCode with a null element.
 */
package barcode.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

import org.junit.Test;

public class MultimapTest {
    @Test
    public void keyViewRemovesKeysWithAllTheirValues() {
        Multimap multimap = new Multimap();
        multimap.put("a", 1);
        multimap.put("a", 2);
        multimap.put("b", 3);
        multimap.put("c", 4);
        Set keys = multimap.keySet();
        assertEquals(Set.of("a", "b", "c"), keys);
        assertEquals(Set.of("a", "b", "c").hashCode(), keys.hashCode());
        // Removing "a" drops both of its values, so 4 values become 2.
        assertTrue(keys.remove("a"));
        assertEquals(2, multimap.totalSize);

        Iterator it = keys.iterator();
        Object removed = it.next();
        it.remove();
        // A second remove without next is refused, as the Iterator contract requires.
        assertThrows(IllegalStateException.class, it::remove);
        // The removed key, "b" or "c", took its one value with it, so 2 becomes 1.
        assertEquals(1, multimap.totalSize);
        assertFalse(multimap.map.containsKey(removed));

        // A key's list writes through: the key comes and goes with its values.
        List list = multimap.get("d");
        // A list for a missing key is a live view, and adding through it creates "d".
        assertTrue(list instanceof RandomAccess);
        list.addAll(Arrays.asList(5, 6, 7));
        // 1 + 3 = 4.
        assertEquals(4, multimap.totalSize);
        // Clearing a subList removes 5 and 6 from the map's own list and from totalSize.
        list.subList(0, 2).clear();
        assertEquals(List.of(7), multimap.map.get("d"));
        list.remove(0);
        // Emptying the list removes the key from the map.
        assertFalse(multimap.map.containsKey("d"));
        list.add(8);
        // A view whose key was removed puts the key back when added to.
        assertEquals(List.of(8), multimap.get("d"));
        keys.clear();
        assertEquals(0, multimap.totalSize);
        // Clearing the keys empties every list, which brings totalSize to 0.
        assertTrue(multimap.map.isEmpty());
    }

    @Test
    public void viewTakenBeforeItsKeyHasValuesFollowsTheMap() {
        Multimap multimap = new Multimap();
        List view = multimap.get("sunset");
        multimap.put("sunset", "IMG_100");
        // The view taken while "sunset" was absent sees the value put later.
        assertEquals(List.of("IMG_100"), view);
        view.add("IMG_101");
        assertEquals(List.of("IMG_100", "IMG_101"), multimap.get("sunset"));
        assertEquals(2, multimap.totalSize);

        // emptied and put again through another view
        view.clear();
        assertFalse(multimap.map.containsKey("sunset"));
        multimap.put("sunset", "IMG_102");
        // A subList of the old view writes into the list put back under the key, after IMG_102.
        view.subList(0, 1).add("IMG_103");
        assertEquals(List.of("IMG_102", "IMG_103"), multimap.get("sunset"));
        // The count went from 2 to 0 on clear, then up by one put and one add.
        assertEquals(2, multimap.totalSize);
    }

    @Test
    public void readOnlySetsCompareByContent() {
        AbstractSetImpl set = new AbstractSetImpl() {
            @Override
            public Iterator iterator() {
                // The iterator yields "x" and then null, matching the size of 2.
                return new IteratorAdapter(Arrays.asList("x", null).iterator());
            }

            @Override
            public int size() {
                return 2;
            }
        };
        // The set equals a HashSet of the same elements in any order, null included.
        assertEquals(set, new java.util.HashSet<>(Arrays.asList(null, "x")));
        assertNotEquals(set, Set.of("x", "y"));
        // It is not equal to a List, even one holding "x".
        assertNotEquals(set, List.of("x"));
        // null adds 0 to the hash, so only "x" counts.
        assertEquals("x".hashCode(), set.hashCode());
    }
}
