/*
 * ServiceConnection that sets or clears the owner's service broker under the owner's lock, then
 * reports the outcome. A null binder reports failure code 16 and sets no broker. A successful bind
 * stores a broker and reports result 0 with this handler's client id. A disconnect clears the
 * broker and posts message 6 to the owner's handler.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final ServiceClient owner;
    public final int clientId;

    public ServiceConnectionHandler(ServiceClient serviceClient, int i) {
        this.owner = serviceClient;
        this.clientId = i;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceBroker broker;
        ServiceClient serviceClient = this.owner;
        if (iBinder == null) {
            ServiceClient.notifyConnectionFailed(serviceClient, 16);
            return;
        }
        synchronized (ServiceClient.getLock(serviceClient)) {
            ServiceClient serviceClient2 = this.owner;
            // A binder in the same process that returns a ServiceBroker is used directly.
            // Otherwise, including a local object of another type, calls go through a
            // ServiceBrokerProxy wrapping the binder.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ServiceBroker)) {
                broker = new ServiceBrokerProxy(iBinder);
            } else {
                broker = (ServiceBroker) iInterfaceQueryLocalInterface;
            }
            ServiceClient.setServiceBroker(serviceClient2, broker);
        }
        // Called outside the lock, after the broker has been stored, so the result handling sees
        // the new broker.
        this.owner.handleConnectionResult(0, null, this.clientId);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (ServiceClient.getLock(this.owner)) {
            ServiceClient.setServiceBroker(this.owner, null);
        }
        ServiceClient serviceClient = this.owner;
        int i = this.clientId;
        Handler handler = serviceClient.handler;
        // arg1 carries the client id and arg2 is 1. The broker is cleared before the message is
        // sent.
        handler.sendMessage(handler.obtainMessage(6, i, 1));
    }
}
