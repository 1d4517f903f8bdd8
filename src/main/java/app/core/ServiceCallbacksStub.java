package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's side of the callbacks a service broker answers a service request through: each
 * call that comes through the binder is read and handed to the method of its code.
 */
public abstract class ServiceCallbacksStub extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsCallbacks";
    public static final int ON_POST_INIT_COMPLETE = IBinder.FIRST_CALL_TRANSACTION;
    public static final int ON_ACCOUNT_VALIDATION_COMPLETE = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int ON_POST_INIT_COMPLETE_WITH_CONNECTION_INFO = IBinder.FIRST_CALL_TRANSACTION + 2;

    public ServiceCallbacksStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle);

    public abstract void onAccountValidationComplete(int statusCode, Bundle bundle);

    public abstract void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder binder, ConnectionInfo info);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < ON_POST_INIT_COMPLETE || code > ON_POST_INIT_COMPLETE_WITH_CONNECTION_INFO) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int statusCode = data.readInt();
        if (code == ON_POST_INIT_COMPLETE) {
            IBinder binder = data.readStrongBinder();
            onPostInitComplete(statusCode, binder, data.readBundle(getClass().getClassLoader()));
        } else if (code == ON_ACCOUNT_VALIDATION_COMPLETE) {
            onAccountValidationComplete(statusCode, data.readBundle(getClass().getClassLoader()));
        } else {
            IBinder binder = data.readStrongBinder();
            ConnectionInfo info = data.readInt() != 0 ? ConnectionInfo.CREATOR.createFromParcel(data) : null;
            onPostInitCompleteWithConnectionInfo(statusCode, binder, info);
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
