package app.core;

/** The ViewProvider that ViewProvider.getInstance makes when none has been set. */
public class DefaultProvider extends ViewProvider {
}
