package app.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The map delegate interface that MapDelegateProxy calls across a binder.
 */
public interface MapDelegate extends IInterface {
    RemoteAdapter fetchAdapter(AdapterOptions options) throws RemoteException;

    void registerListener(IObjectWrapper objectWrapper) throws RemoteException;
}
