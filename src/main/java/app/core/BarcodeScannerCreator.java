package app.core;

import android.os.IInterface;
import android.os.RemoteException;

/** Makes barcode scanners (BarcodeScannerCreatorStub, BarcodeScannerCreatorProxy). */
public interface BarcodeScannerCreator extends IInterface {
    BarcodeScanner createScanner(ObjectWrapper context, BarcodeScannerOptions options) throws RemoteException;
}
