package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

/**
 * A Play-services API client. Its bound connection (ServiceConnectionHandler) hands it the
 * service broker; the client asks the broker for its service, the broker answers through a
 * ServiceCallback2 with the service's binder, and the client keeps that binder and tells its
 * listener that it is connected. Failures and a lost connection go to the listeners too, all on
 * the client's looper.
 */
public class ServiceClient implements Api.Client {
    /** Handler messages: the broker was handed over, a connection failed, it came up, it was lost. */
    public static final int MSG_BROKER_CONNECTED = 1;
    public static final int MSG_FAILED = 3;
    public static final int MSG_CONNECTED = 4;
    public static final int MSG_DISCONNECTED = 6;

    public final Context context;
    public final AuthRequest authRequest;
    public final BaseCallback connectionListener;
    public final OnConnectionFailedListener failedListener;
    public final Object lock = new Object();
    public final Handler handler;
    public ServiceBroker broker;
    public ConnectionInfo connectionInfo;
    /** The binder of the service, once connected. */
    public IBinder service;

    public ServiceClient(Context context, Looper looper, AuthRequest authRequest, BaseCallback connectionListener, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.authRequest = authRequest;
        this.connectionListener = connectionListener;
        this.failedListener = failedListener;
        this.handler = new Handler(looper, this::handleMessage);
    }

    public static Object getLock(ServiceClient client) {
        return client.lock;
    }

    public static void setServiceBroker(ServiceClient client, ServiceBroker broker) {
        client.broker = broker;
    }

    public static void setConnectionInfo(ServiceClient client, ConnectionInfo info) {
        client.connectionInfo = info;
    }

    public static OnConnectionFailedListener getCallbacks(ServiceClient client) {
        return client.failedListener;
    }

    public static void notifyConnectionFailed(ServiceClient client, int errorCode) {
        client.handler.sendMessage(client.handler.obtainMessage(MSG_FAILED, errorCode, 0));
    }

    /** The bound connection's result: 0 once the broker is handed over, else the error code. */
    public void handleConnectionResult(int resultCode, Bundle bundle, int clientId) {
        if (resultCode != 0) {
            notifyConnectionFailed(this, resultCode);
            return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_BROKER_CONNECTED, clientId, 0));
    }

    /** The broker's answer to the service request: 0 with the service's binder, else the error code. */
    public void handlePostInit(int statusCode, IBinder binder, Bundle bundle, int clientId) {
        if (statusCode != 0 || binder == null) {
            notifyConnectionFailed(this, statusCode != 0 ? statusCode : 8);
            return;
        }
        handler.sendMessage(handler.obtainMessage(MSG_CONNECTED, clientId, 0, new Object[] {binder, bundle}));
    }

    /** The request handed to the broker: the account, package and client id of the client's AuthRequest. */
    public Bundle getServiceRequest() {
        Bundle request = new Bundle();
        request.putString("package", context.getPackageName());
        if (authRequest != null) {
            request.putParcelable("account", authRequest.getAccountOrDefault());
            request.putString("client_id", authRequest.getClientId());
        }
        return request;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_BROKER_CONNECTED:
                ServiceBroker current;
                synchronized (lock) {
                    current = broker;
                }
                if (current == null) {
                    failedListener.onConnectionFailed(new ConnectionResult(16));
                    return true;
                }
                try {
                    current.getService(new ServiceCallback2(this, msg.arg1), getServiceRequest());
                } catch (RemoteException e) {
                    failedListener.onConnectionFailed(new ConnectionResult(7));
                }
                return true;
            case MSG_FAILED:
                failedListener.onConnectionFailed(new ConnectionResult(msg.arg1));
                return true;
            case MSG_CONNECTED:
                Object[] connected = (Object[]) msg.obj;
                service = (IBinder) connected[0];
                connectionListener.onConnected((Bundle) connected[1]);
                return true;
            case MSG_DISCONNECTED:
                service = null;
                connectionListener.onConnectionSuspended(msg.arg2);
                return true;
            default:
                return false;
        }
    }
}
