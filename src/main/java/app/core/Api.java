package app.core;

import android.content.Context;
import android.os.Looper;

/**
 * A Play-services API by name, with the builder of its client and the key its client is found
 * under.
 */
public final class Api {
    public final String name;
    public final AbstractClientBuilder clientBuilder;
    public final ClientKey clientKey;

    public Api(String name, AbstractClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    /** The options an API's client is made with. */
    public interface Options {
        /** An API whose client takes no options. */
        final class NoOptions implements Options {
        }
    }

    /** The key an API's client is found under; each API has its own instance. */
    public static final class ClientKey {
    }

    /** Builds an API's client: a ServiceClient of the context, looper, request and listeners. */
    public abstract static class AbstractClientBuilder {
        public Client create(Context context, Looper looper, AuthRequest authRequest, Object options,
                BaseCallback connectionListener, OnConnectionFailedListener failedListener) {
            return new ServiceClient(context, looper, authRequest, connectionListener, failedListener);
        }
    }

    /** A client of an API, as its builder makes it. */
    public interface Client {
    }
}
