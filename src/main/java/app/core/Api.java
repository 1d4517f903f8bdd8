package app.core;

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
    }

    /** The key an API's client is found under; each API has its own instance. */
    public static final class ClientKey {
    }

    /** Builds an API's client. */
    public abstract static class AbstractClientBuilder {
    }

    /** A client of an API, as its builder makes it. */
    public interface Client {
    }
}
