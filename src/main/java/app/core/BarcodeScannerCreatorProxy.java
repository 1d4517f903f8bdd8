/*
 * Client-side binder proxy that asks a remote creator service for a barcode scanner. createScanner
 * packs the object wrapper and the scanner options into a request parcel and sends it as
 * transaction code 1. It reads a binder from the reply and turns it into a BarcodeScanner, or into
 * null when the reply holds no binder.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeScannerCreatorProxy extends RemoteProxy
        implements BarcodeScannerCreator {
    public BarcodeScannerCreatorProxy(IBinder iBinder) {
        // The descriptor string names the remote interface and is handed to RemoteProxy together
        // with the binder.
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    @Override
    public final BarcodeScanner createScanner(ObjectWrapper objectWrapper,
                                                          BarcodeScannerOptions barcodeScannerOptions) throws RemoteException {
        Parcel parcel = obtainRequestParcel();

        ParcelHelper.writeInterface(parcel, objectWrapper);

        ParcelHelper.writeParcelable(parcel, barcodeScannerOptions);

        Parcel parcel1 = transactAndRead(1, parcel);

        IBinder strongBinder =
                parcel1.readStrongBinder();

        BarcodeScanner scanner;

        // A null binder in the reply yields a null scanner rather than an exception.
        if (strongBinder == null) {
            scanner = null;

        } else {
            // Prefer the local implementation when the binder lives in this process.
            IInterface iInterface = strongBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
            if (iInterface instanceof BarcodeScanner) {
                scanner = (BarcodeScanner) iInterface;
            } else {
                scanner = new BarcodeScanner(strongBinder);
            }
        }
        // The reply parcel is recycled only after the binder has been read; the returned scanner
        // keeps the binder, not the parcel.
        parcel1.recycle();

        return scanner;
    }

}
