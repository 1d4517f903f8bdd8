package app.core;

/**
 * Holds a shared ViewProvider instance, created lazily as a DefaultProvider on first use.
 */
public abstract class ViewProvider {

    public static ViewProvider instance;

    /**
     * Returns the shared ViewProvider instance.
     * Creates a DefaultProvider on first call if none has been set.
     *
     * @return the current ViewProvider
     */
    public static ViewProvider getInstance() {
        // Assigning instance before the first call replaces the default. Once it is null again,
        // the next call creates a fresh DefaultProvider.
        if (instance == null) {
            instance = new DefaultProvider();
        }
        return instance;
    }
}
