/*
 * Client builder whose create returns a new ServiceClient built from the context, looper, auth
 * request and both listeners. The options object is cast to Api.Options.NoOptions, which throws
 * ClassCastException for any other non-null type.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client create(Context context, Looper looper, AuthRequest authRequest, Object obj, BaseCallback connectionListener, OnConnectionFailedListener onConnectionFailedListener) {
        obj = (Api.Options.NoOptions) obj;
        return new ServiceClient(context, looper, authRequest, connectionListener, onConnectionFailedListener);
    }
}
