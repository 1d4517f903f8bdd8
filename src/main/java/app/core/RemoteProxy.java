/*
 * Base for binder proxies that build request parcels stamped with the interface descriptor, send
 * them as synchronous transactions and return the reply parcel. transactVoid builds on
 * transactAndRead for calls whose reply carries nothing but a possible exception.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Callers fill this parcel and hand it to transactAndRead, which recycles it.
     */
    public final Parcel obtainRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * The request parcel is recycled in every case. The reply is recycled here only when a
     * RuntimeException escapes, including one rethrown by readException from the remote side;
     * otherwise the caller owns the reply and must recycle it.
     */
    public final Parcel transactAndRead(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call that waits for the reply.
            this.binder.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /** Sends a call whose reply carries nothing but a possible exception. */
    public final void transactVoid(int i, Parcel parcel) throws RemoteException {
        transactAndRead(i, parcel).recycle();
    }
}
