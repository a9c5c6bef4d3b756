/*
 * Exercises CompactHashMap through its own methods and its key, value and entry views. It checks
 * that changes through each view reach the map, that a removal fills the freed slot with the last
 * entry, and that a bucket overfilled by colliding hashes moves storage to a delegate map.
 */
package barcode.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class CompactHashMapTest {
    @Test
    public void viewsWriteThroughToTheMap() {
        CompactHashMap map = new CompactHashMap();
        for (int i = 0; i < 6; i++) {
            map.put("k" + i, i);
        }
        // put returns the old value, 3, even when the new value is the same.
        assertEquals(3, map.put("k3", 3));
        assertSame(CompactHashMap.NOT_FOUND, map.removeEntry("none"));
        assertTrue(map.keySet().remove("k0"));
        // Removing k0 from slot 0 moved the last entry, k5, into that slot.
        assertEquals("k5", map.keys[0]);

        // Removing while iterating still visits the entries moved into the emptied slots.
        for (Iterator it = map.values().iterator(); it.hasNext(); ) {
            if ((Integer) it.next() % 2 == 1) {
                it.remove();
            }
        }
        assertEquals(Set.of("k2", "k4"), new HashSet(map.keySet()));

        // An entry keeps reading and writing its key's value after the key moves to another slot.
        Iterator entries = map.entrySet().iterator();
        entries.next();
        Map.Entry entry = (Map.Entry) entries.next();
        Object key = entry.getKey();
        Object value = entry.getValue();
        // This removes k4 from slot 0, which moves k2, the entry's key, from slot 1 into slot 0.
        // The entry still reads 2 and writes 20.
        map.remove(map.keys[0]);
        assertEquals(value, entry.setValue(20));
        assertEquals(20, map.get(key));
        map.remove(key);
        // Once its key is removed, the entry reads null, and setValue puts the key back.
        assertNull(entry.getValue());
        entry.setValue(7);
        assertEquals(Map.of(key, 7), map);
        map.values().clear();
        assertTrue(map.isEmpty());

        // Keys of one hash fill one bucket; past its limit the map moves to its delegate.
        for (String a : new String[] {"Aa", "BB"}) for (String b : new String[] {"Aa", "BB"})
            for (String c : new String[] {"Aa", "BB"}) for (String d : new String[] {"Aa", "BB"}) {
                map.put(a + b + c + d, 1);
            }
        assertNotNull(map.delegateOrNull());
        assertEquals(16, map.size());
        // Removal and the views keep working after the delegate holds the entries.
        assertTrue(map.keySet().remove("AaAaAaAa"));
        assertFalse(map.containsKey("AaAaAaAa"));
        assertEquals(15, map.values().size());
    }
}
