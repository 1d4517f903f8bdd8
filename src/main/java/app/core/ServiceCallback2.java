/*
 * Receives the one-shot post-initialization callback of a remote service connection and hands the
 * status, binder and extras to the stored ServiceClient together with this callback's client id.
 * The client reference is cleared after the first onPostInitComplete, so a second call fails the
 * non-null check with the given message. onPostInitCompleteWithConnectionInfo first stores the
 * connection info on the client, then continues through onPostInitComplete with the info's bundle;
 * the account validation callback is only logged.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public final class ServiceCallback2 extends ServiceCallbacksStub {
    public ServiceClient callback;
    public final int clientId;

    public ServiceCallback2(ServiceClient callback, int clientId) {
        this.callback = callback;
        this.clientId = clientId;
    }

    @Override
    public final void onAccountValidationComplete(int statusCode, Bundle bundle) {
        Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
    }

    @Override
    public final void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder binder, ConnectionInfo info) {
        ServiceClient client = this.callback;
        Preconditions3.checkNotNull(client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
        Preconditions3.requireNonNull(info);
        ServiceClient.setConnectionInfo(client, info);
        this.onPostInitComplete(statusCode, binder, info.bundle);
    }

    @Override
    public final void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) {
        ServiceClient client = this.callback;
        Preconditions3.checkNotNull(client, "onPostInitComplete can be called only once per call to getRemoteService");
        client.handlePostInit(statusCode, binder, bundle, this.clientId);
        this.callback = null;
    }
}
