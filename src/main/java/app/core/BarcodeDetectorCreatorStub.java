/*
 * Turns an IBinder into a BarcodeDetectorCreator. A null binder gives null, a same-process object
 * that already implements the interface is returned as it is, and any other binder is wrapped in a
 * BarcodeDetectorCreatorProxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BarcodeDetectorCreatorStub extends BinderStub implements BarcodeDetectorCreator {
    public static BarcodeDetectorCreator asInterface(IBinder iBinder) {
        BarcodeDetectorCreator remoteBarcodeDetectorCreator;
        if (iBinder == null) {
            remoteBarcodeDetectorCreator = null;
        } else {
            // The descriptor string must match the one the service registers, or a local object is
            // not found and a proxy is built instead.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
            if (localInterface instanceof BarcodeDetectorCreator) {
                remoteBarcodeDetectorCreator = (BarcodeDetectorCreator) localInterface;
            } else {
                remoteBarcodeDetectorCreator = new BarcodeDetectorCreatorProxy(iBinder);
            }
        }
        return remoteBarcodeDetectorCreator;
    }
}
