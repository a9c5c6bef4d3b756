/*
 * Checks that value holders built from builder objects compare and hash by their fields, keep the
 * objects handed to them, and reject a wrong field type when built. The helpers event and key fill
 * a builder's public fields and pass it to the value's constructor, so each assertion compares
 * fresh instances that share only their arguments.
 */
package barcode.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ValueTypesTest {
    /**
     * Each call makes a new builder and a new ModelEvent, so equality below can only come from the
     * fields, never from identity.
     */
    static ModelEvent event(EventType type, Boolean coldCall, ModelInfo info) {
        EventBuilder builder = new EventBuilder();
        builder.mode = type;
        builder.enabled = coldCall;
        builder.payload = info;
        return new ModelEvent(builder);
    }

    static ModelHandleKey key(ModelHandle handle, Integer version) {
        builders.PairBuilder builder = new builders.PairBuilder();
        builder.first = handle;
        builder.second = version;
        return new ModelHandleKey(builder);
    }

    @Test
    public void valuesCompareByTheirFields() {
        ModelInfo info = new ModelInfo();
        assertEquals(event(EventType.NO_ERROR, true, info), event(EventType.NO_ERROR, true, info));
        assertEquals(event(EventType.NO_ERROR, true, info).hashCode(), event(EventType.NO_ERROR, true, info).hashCode());
        assertNotEquals(event(EventType.NO_ERROR, true, info), event(EventType.NO_ERROR, false, info));
        // A second ModelInfo makes the events unequal, so the payload takes part in equality
        // rather than being ignored.
        assertNotEquals(event(EventType.NO_ERROR, true, info), event(EventType.NO_ERROR, true, new ModelInfo()));

        ModelHandle handle = new ModelHandle();
        assertEquals(key(handle, 3), key(handle, 3));
        assertEquals(key(handle, 3).hashCode(), key(handle, 3).hashCode());
        // Only the version differs here, and that alone breaks equality.
        assertNotEquals(key(handle, 3), key(handle, 4));

        BarcodeInfoBuilder builder = new BarcodeInfoBuilder();
        builder.rawValue = "123";
        builder.position = new ReadOnlyList(1, 2);
        BarcodeInfo barcode = new BarcodeInfo(builder);
        assertEquals("123", barcode.rawValue);
        // assertSame shows the list object itself is stored, not a copy of it.
        assertSame(builder.position, barcode.position);

        com.google.android.gms.internal.ads.w90 settings = new com.google.android.gms.internal.ads.w90();
        settings.m = new ModelConfig();
        // The ModelConfig object set on the settings is the very one SettingsBundle exposes.
        assertSame(settings.m, new SettingsBundle(settings).modelConfig);
        settings.k = "not a barcode";
        assertThrows(ClassCastException.class, () -> new SettingsBundle(settings));
        assertEquals(2, ProcessingMode.SINGLE_IMAGE.getNumber());
    }
}
