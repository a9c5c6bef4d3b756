/*
 * Holds three model settings copied from builder slots b, c and d, each cast on construction.
 */
package barcode.internal;

public final class ModelDescriptor {
    public final Detector detector;
    public final ModelOptions modelOptions;
    public final ModelInfo modelInfo;

    public ModelDescriptor(final q6.a0_2 builder) {
        super();
        // Casts throw ClassCastException if a builder slot holds another type.
        this.detector = (Detector) builder.b;
        this.modelOptions = (ModelOptions) builder.c;
        this.modelInfo = (ModelInfo) builder.d;
    }
}
