package barcode.internal;

import com.google.android.gms.internal.ads.w90;

public final class SettingsBundle {
    public final BarcodeInfo barcodeInfo;
    public final ImageConfig imageConfig;
    public final ModelConfig modelConfig;
    public final ModelDescriptor modelDescriptor;
    public final LocalModel localModel;

    /**
     * Copies five fields by cast, so a value of the wrong type throws ClassCastException here.
     */
    public SettingsBundle(final w90 w90) {
        super();
        this.barcodeInfo = (BarcodeInfo)w90.k;
        this.imageConfig = (ImageConfig)w90.l;
        this.modelConfig = (ModelConfig)w90.m;
        this.modelDescriptor = (ModelDescriptor)w90.n;
        this.localModel = (LocalModel)w90.o;
    }
}
