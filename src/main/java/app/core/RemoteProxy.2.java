package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy for Binder transactions. Procedure for a remote call:
 * - Call {@link #obtainRequestParcel()} to obtain the request parcel.
 * - Write the parameters for the call, including a callback if needed.
 * - Use {@link #transactAndRead(int, Parcel)} with the correct transaction code.
 * - Read the result from the returned parcel.
 */
public abstract class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The descriptor token lets the receiving side check which interface the call targets.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel transactAndRead(int transactionCode, Parcel request)
            throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            // Flags 0 makes the call two-way, so it blocks until the reply arrives.
            binder.transact(transactionCode, request, response, 0);
            // Rethrows an exception written to the reply by the remote side.
            response.readException();
            return response;
        } catch (RuntimeException e) {
            // The response is recycled only on failure; on success the caller owns it and must
            // recycle it.
            response.recycle();
            throw e;
        } finally {
            // The request is always recycled, so callers must not use it after this call.
            request.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
