/*
 * Provides one ExtensionRegistry created during class initialization and returned by every
 * getInstance call.
 */
package app.core;

public abstract class RegistryHolder
{

    public static final ExtensionRegistry instance;

    static
    {
        // Ensures ServiceLocator is initialized first.
        ServiceLocator serviceLocator = ServiceLocator.DEFAULT;
        instance = new ExtensionRegistry();
    }

    public static ExtensionRegistry getInstance()
    {
        return instance;
    }
}
