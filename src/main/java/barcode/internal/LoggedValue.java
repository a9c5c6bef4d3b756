package barcode.internal;

// Equality is not supported; both methods always throw.
public final class LoggedValue {
    /**
     * Putting an instance in a hash map or set throws on the first hash.
     */
    @Override
    public boolean equals(Object obj) {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
