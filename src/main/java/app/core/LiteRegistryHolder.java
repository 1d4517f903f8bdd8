/*
 * Provides one Placeholder built during class initialization, returned by every getInstance call.
 */
package app.core;

public abstract class LiteRegistryHolder
{

    public static final Placeholder instance;

    static
    {
        // Ensures ServiceLocator is initialized first.
        ServiceLocator serviceLocator = ServiceLocator.DEFAULT;
        instance = new Placeholder();
    }

    public static Placeholder getInstance()
    {
        return instance;
    }
}
