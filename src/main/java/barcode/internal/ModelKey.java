/*
 * Key type that overrides equals and hashCode and declares no fields.
 */
package barcode.internal;

public final class ModelKey {
    @Override
    public final boolean equals(final Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
