package app.core;

public abstract class ClientProvider {
    public static Ni0 cachedClient;

    public static synchronized wi0 getClient(mi0 options) {
        if (cachedClient == null) {
            cachedClient = new Ni0(null);
        }
        return (wi0) cachedClient.b(options);
    }

    public static synchronized wi0 getClientForName(String name) {
        return getClient(mi0.d("common").c());
    }
}
