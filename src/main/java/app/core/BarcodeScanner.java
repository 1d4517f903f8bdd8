/*
 * Client-side Binder proxy for the barcode-scanner interface named in the constructor. Each method
 * takes a fresh request parcel and sends a fixed transaction code: 1 to start, 2 to stop, 3 to
 * scan. scan writes the image wrapper and then the options, in the order the remote side reads
 * them. It then reads a typed list of barcodes and recycles the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner extends RemoteProxy implements IInterface {

    public final void start() throws RemoteException {
        transactVoid(1, obtainRequestParcel());
    }

    public final void stop() throws RemoteException {
        transactVoid(2, obtainRequestParcel());
    }

    public final List<ParcelableBarcode> scan(ObjectWrapper objectWrapper, ImageMetadata scanOptions) throws RemoteException {
        Parcel data = obtainRequestParcel();
        ParcelHelper.writeInterface(data, objectWrapper);
        ParcelHelper.writeParcelable(data, scanOptions);
        Parcel reply = transactAndRead(3, data);
        ArrayList barcodes = reply.createTypedArrayList(ParcelableBarcode.CREATOR);
        reply.recycle();
        return barcodes;
    }

    public BarcodeScanner(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }
}
