/*
 * Resolves one sh0 from the builder at construction and returns that same value from every
 * getService call.
 */
package app.core;

public final class ServiceHolder {
    public final sh0 cachedService;

    public ServiceHolder(Lh0 builder, Nh0 extra) {
        this.cachedService = Lh0.a(builder);
    }

    public final sh0 getService() {
        return this.cachedService;
    }
}
