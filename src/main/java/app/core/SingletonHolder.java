/*
 * Provides one lazily created instance behind a synchronized getter and a static initialize step
 * that clears ResultCache.
 */
package app.core;

public final class SingletonHolder
{
    public static SingletonHolder INSTANCE;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static SingletonHolder getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new SingletonHolder();
        }
        return INSTANCE;
    }

    public static void initialize()
    {
        // Only clears the cache and leaves INSTANCE as it is.
        ResultCache.clear();
    }
}
