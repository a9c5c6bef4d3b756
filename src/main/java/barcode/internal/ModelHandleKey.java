/*
 * Value key built from a PairBuilder, taking first as the ModelHandle and second as the Integer
 * version. equals and hashCode both use only those two fields, so equal keys hash alike.
 */
package barcode.internal;

import java.util.Arrays;

public final class ModelHandleKey {
    public final ModelHandle modelHandle;
    public final Integer version;

    public ModelHandleKey(builders.PairBuilder builder) {
        this.modelHandle = (ModelHandle) builder.first;
        // A second value that is not an Integer throws ClassCastException here; null passes
        // through.
        this.version = ((Integer) builder.second);
    }

    @Override
    public int hashCode() {
        // Each trailing null slot multiplies the running hash by 31 and adds 0.
        return Arrays.hashCode(new Object[]{this.modelHandle, this.version, null, null});
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ModelHandleKey)) {
            return false;
        } else {
            ModelHandleKey that = (ModelHandleKey) other;
            return base.Equality.equal(this.modelHandle, that.modelHandle) && base.Equality.equal(this.version, that.version)
                    && base.Equality.equal(null, null) && base.Equality.equal(null, null);
        }
    }
}
