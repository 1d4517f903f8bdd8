/*
 * Hands out barcode detector clients from one shared Ni0 instance, which is created on the first
 * request and reused after that.
 */
package app.core;

public abstract class ClientProvider {
    public static Ni0 cachedClient;

    /**
     * Both methods lock the class, so concurrent first calls create the cached instance only once.
     */
    public static synchronized BarcodeDetectorWrapper getClient(ClientOptions options) {
        if (cachedClient == null) {
            cachedClient = new Ni0(null);
        }
        return (BarcodeDetectorWrapper) cachedClient.b(options);
    }

    /**
     * Builds options from the name alone and passes them to getClient.
     */
    public static synchronized BarcodeDetectorWrapper getClientForName(String name) {
        return getClient(ClientOptions.builder(name).build());
    }
}
