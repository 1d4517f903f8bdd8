package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The integrity service's binder interface: a request with its callback. */
public interface IIntegrityService extends IInterface {
    void request(Bundle bundle, IIntegrityCallback callback) throws RemoteException;
}
