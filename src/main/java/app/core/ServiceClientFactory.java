package app.core;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.ApiClient create(Context context, Looper looper, AuthRequest authRequest, Object obj, ConnectionListener connectionListener, ConnectionFailureListener onConnectionFailedListener) {
        obj = (ClientApi.Options.NoOptions) obj;
        return new ServiceClient(context, looper, authRequest, connectionListener, onConnectionFailedListener);
    }
}
