/*
 * Binder interface for one-way result callbacks that carry an int code and an optional Bundle.
 * ResultReceiverStub is the receiving side: asInterface returns a same-process implementation
 * directly, or else wraps the remote binder in ResultReceiverProxy. onTransact decodes transaction
 * 1 into onResult. The proxy writes the interface token, the code, a presence flag and the Bundle,
 * then sends them one-way. ParcelUtils reads the flag-prefixed Parcelable back.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * The proxy writes this token and the stub checks it with enforceInterface, so both ends must
     * produce the same string.
     */
    static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
    public void onResult(int resultCode, Bundle resultData);

    public static abstract class ParcelUtils {
        public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            return readParcelableNullable(in, creator);
        }
        
        public static Object readParcelableNullable(Parcel in, Parcelable.Creator creator) {
            // An int flag comes before the object: 0 means null, and any other value means a
            // Parcelable follows. This matches the proxy's writeInt(1) or writeInt(0).
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }
    }

    public static abstract class ResultReceiverStub extends Binder implements IResultReceiver {
        public ResultReceiverStub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface obj2 = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns non-null only for a binder in this process that attached
            // this descriptor, so such calls skip marshalling entirely.
            if (obj2 != null && obj2 instanceof IResultReceiver) {
                return (IResultReceiver) obj2;
            }
            return new ResultReceiverProxy(obj);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only codes from 1 to 16777215 have their token checked; the descriptor query handled
            // below arrives without one.
            if ((code >= 1 && code <= 16777215)) {
                data.enforceInterface(descriptor);
            }
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads in the order the proxy wrote: result code, then presence flag, then the
                // Bundle.
                onResult(data.readInt(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        public static class ResultReceiverProxy implements IResultReceiver {
            public IBinder remote;
            
            public ResultReceiverProxy(IBinder binder) {
                this.remote = binder;
            }
            
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY and no reply parcel, the call returns without waiting for
                    // the receiver to run onResult.
                    remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } catch (RemoteException e) {
                    // The remote side is gone; there is nobody left to notify
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
