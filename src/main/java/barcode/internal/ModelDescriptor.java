package barcode.internal;

public final class ModelDescriptor {
    public final Detector detector;
    public final ModelOptions modelOptions;
    public final ModelInfo modelInfo;

    /**
     * Casts three fields, so a value of the wrong type fails here at construction.
     */
    public ModelDescriptor(final q6.a0_2 a0_2) {
        super();
        this.detector = (Detector)a0_2.b;
        this.modelOptions = (ModelOptions)a0_2.c;
        this.modelInfo = (ModelInfo)a0_2.d;
    }
}
