/*
 * Keeps one lazily created shared instance, whose creation is guarded by the synchronized getter.
 */
package app.core;

public final class SharedInstanceHolder {
    public static SharedInstanceHolder instance;

    public static synchronized SharedInstanceHolder getInstance() {
        if (instance == null) {
            instance = new SharedInstanceHolder();
        }
        return instance;
    }
}
