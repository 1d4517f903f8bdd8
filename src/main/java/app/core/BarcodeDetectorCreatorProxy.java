package app.core;

import android.os.IBinder;

/**
 * Client side of the barcode module's detector creator in another process: calls go through
 * its binder under the creator's descriptor.
 */
public final class BarcodeDetectorCreatorProxy extends RemoteProxy implements BarcodeDetectorCreator {
    public BarcodeDetectorCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
    }
}
