/*
 * Client proxy for the integrity service. request writes the bundle and then the callback binder
 * into a request parcel, and sends them as transaction code 2.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IntegrityServiceProxy extends RemoteProxy implements IIntegrityService {
    public IntegrityServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.integrity.protocol.IIntegrityService");
    }

    @Override
    public final void request(Bundle bundle, IIntegrityCallback integrityCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelHelper.writeBundle(obtainRequestParcel, bundle);
        // The callback is sent as a binder, so the remote side can call back into this process.
        obtainRequestParcel.writeStrongBinder((IBinder) integrityCallback);
        transactAndRead(2, obtainRequestParcel);
    }
}
