package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An API client connects through its bound connection, the broker and the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class GmsClientConnectionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final ComponentName name = new ComponentName("com.google.android.gms", "Broker");

    private final BaseCallback connected = new BaseCallback() {
        @Override
        public void onConnected(Bundle hint) {
            events.add("connected " + (hint == null ? null : hint.getString("hint")));
        }

        @Override
        public void onConnectionSuspended(int cause) {
            events.add("suspended " + cause);
        }
    };

    private final OnConnectionFailedListener failed = result -> events.add("failed " + result.getErrorCode());

    /**
     * The other side's broker, in another process: reads the service request and answers through
     * the callbacks' binder with the given status and service binder.
     */
    private static class RemoteBroker extends Binder {
        final int status;
        final IBinder service;
        String requestPackage;

        RemoteBroker(int status, IBinder service) {
            this.status = status;
            this.service = service;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(ServiceBroker.DESCRIPTOR);
            IBinder callbacks = data.readStrongBinder();
            requestPackage = data.readBundle(getClass().getClassLoader()).getString("package");
            Bundle hint = new Bundle();
            hint.putString("hint", "ready");
            Parcel call = Parcel.obtain();
            call.writeInterfaceToken(ServiceCallbacksStub.DESCRIPTOR);
            call.writeInt(status);
            call.writeStrongBinder(service);
            call.writeInt(1);
            new ConnectionInfo(hint).writeToParcel(call, 0);
            callbacks.transact(ServiceCallbacksStub.ON_POST_INIT_COMPLETE_WITH_CONNECTION_INFO, call, null, 0);
            call.recycle();
            reply.writeNoException();
            return true;
        }
    }

    private ServiceClient bind(IBinder broker) {
        ServiceClient client = (ServiceClient) new ServiceClientFactory().create(
                app, Looper.getMainLooper(), null, new Api.Options.NoOptions(), connected, failed);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, broker);
        app.bindService(new Intent().setComponent(name), new ServiceConnectionHandler(client, 1), Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    @Test
    public void clientConnectsThroughItsBoundBrokerAndKeepsTheServiceBinder() {
        Binder service = new Binder();
        RemoteBroker broker = new RemoteBroker(0, service);
        ServiceClient client = bind(broker);
        assertEquals(app.getPackageName(), broker.requestPackage);
        assertSame(service, client.service);
        assertEquals("ready", client.connectionInfo.bundle.getString("hint"));
        assertEquals(List.of("connected ready"), events);
    }

    @Test
    public void brokerRefusalAndMissingBinderFailTheConnection() {
        bind(new RemoteBroker(2, new Binder()));
        bind(null);
        assertEquals(List.of("failed 2", "failed 16"), events);
    }

    @Test
    public void lostServiceSuspendsTheConnection() {
        ServiceClient client = new ServiceClient(app, Looper.getMainLooper(), null, connected, failed);
        ServiceConnectionHandler connection = new ServiceConnectionHandler(client, 1);
        connection.onServiceConnected(name, new RemoteBroker(0, new Binder()));
        shadowOf(Looper.getMainLooper()).idle();
        connection.onServiceDisconnected(name);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(client.broker);
        assertNull(client.service);
        assertEquals(List.of("connected ready", "suspended 1"), events);
    }

    @Test
    public void callbacksAnswerOnlyOnce() {
        ServiceClient client = new ServiceClient(app, Looper.getMainLooper(), null, connected, failed);
        ServiceCallback2 callbacks = new ServiceCallback2(client, 1);
        callbacks.onPostInitComplete(0, new Binder(), null);
        try {
            callbacks.onPostInitComplete(0, new Binder(), null);
            fail();
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException expected) {
        }
    }

    @Test
    public void errorReportTellsTheClientThatSignInIsRequired() {
        ServiceClient client = new ServiceClient(app, Looper.getMainLooper(), null, connected, failed);
        new ErrorReportTask(client).run();
        assertEquals(List.of("failed 4"), events);
    }

    @Test
    public void apiCallRunsItsCallbackOnTheConnectedClient() {
        Binder service = new Binder();
        ServiceClient client = bind(new RemoteBroker(0, service));
        TaskCompletionSource source = new TaskCompletionSource();
        ApiCall call = new EventForwarder(
                new ApiCall.Builder((c, s) -> s.setResult(((ServiceClient) c).service)), new VersionInfo[0], false, 0);
        call.execute(client, source);
        assertSame(service, source.task.getResult());
    }
}
