package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The broker a client's bound connection hands over: asked for a service, it answers through the
 * given callbacks (a ServiceCallbacksStub) with the service's binder.
 */
public interface ServiceBroker extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";
    int GET_SERVICE = IBinder.FIRST_CALL_TRANSACTION;

    void getService(IBinder callbacks, Bundle request) throws RemoteException;
}
