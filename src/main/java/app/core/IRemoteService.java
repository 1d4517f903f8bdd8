package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's bound service (StartupActivity binds it with a SessionServiceConnection): whether
 * the session it keeps is valid. Stub is the service's side, asInterface the caller's.
 */
public interface IRemoteService extends RemoteServiceInterface {
    String DESCRIPTOR = "app.core.IRemoteService";
    int TRANSACTION_IS_VALID = IBinder.FIRST_CALL_TRANSACTION;

    boolean isValid() throws RemoteException;

    /** The service's side of the binder. */
    abstract class Stub extends Binder implements IRemoteService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself when it lives in this process, else a proxy that calls through the binder. */
        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteService) {
                return (IRemoteService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_IS_VALID) {
                data.enforceInterface(DESCRIPTOR);
                boolean valid = isValid();
                reply.writeNoException();
                reply.writeInt(valid ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /** The caller's side when the service is in another process. */
    final class Proxy implements IRemoteService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean isValid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_IS_VALID, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
