/*
 * Groups barcode info, image config, model config, model descriptor and local model, read from
 * slots k through o of a w90 builder.
 */
package barcode.internal;

import com.google.android.gms.internal.ads.w90;

public final class SettingsBundle {
    public final BarcodeInfo barcodeInfo;
    public final ImageConfig imageConfig;
    public final ModelConfig modelConfig;
    public final ModelDescriptor modelDescriptor;
    public final LocalModel localModel;

    public SettingsBundle(final w90 builder) {
        super();
        // Each slot is cast; a slot holding another type throws ClassCastException.
        this.barcodeInfo = (BarcodeInfo) builder.k;
        this.imageConfig = (ImageConfig) builder.l;
        this.modelConfig = (ModelConfig) builder.m;
        this.modelDescriptor = (ModelDescriptor) builder.n;
        this.localModel = (LocalModel) builder.o;
    }
}
