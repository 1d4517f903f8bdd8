/*
 * Keeps one FormActivity in a static field for global lookup. register and setInstance store it,
 * and resolve and getInstance return it. resolve returns null until something has been registered.
 */
package app.core;

public abstract class ServiceLocator extends AppContextHolder {

    public static FormActivity instance;

    public static FormActivity resolve() {
        return getInstance();
    }

    public static FormActivity getInstance() {
        return instance;
    }

    public static void setInstance(FormActivity instance) {
        ServiceLocator.instance = instance;
    }

    public static void register(FormActivity formActivity) {
        setInstance(formActivity);
    }
}
