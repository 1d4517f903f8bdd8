/*
 * Turns a binder into the scanner-creator interface. A null binder gives null, and an object in
 * this process that already implements the interface is returned as it is. Any other binder is
 * wrapped in a proxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BarcodeScannerCreatorStub extends BinderStub implements BarcodeScannerCreator {

    public static BarcodeScannerCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The lookup key is the interface descriptor, and a match is an object in this process, so
        // no proxy is needed.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        return queryLocalInterface instanceof BarcodeScannerCreator ? (BarcodeScannerCreator) queryLocalInterface : new BarcodeScannerCreatorProxy(iBinder);
    }
}
