/*
 * Editable factory that builds editables through LayoutHelper with the platform class
 * DynamicLayout$ChangeWatcher when that class can be loaded, and falls back to the default factory
 * otherwise. getInstance creates one shared factory lazily by double-checked locking on LOCK. The
 * volatile instance field makes a finished object visible to other threads.
 */
package app.core;

import android.text.Editable;

public final class DynamicLayoutFactory extends Editable.Factory
{
    public static volatile Editable.Factory instance = null;
    public static Class<?> changeWatcherClass = null;
    public static final Object LOCK = new Object();

    public DynamicLayoutFactory()
    {
        super();

        try
        {
            // The class is looked up without being initialized. Any failure leaves
            // changeWatcherClass null, which sends newEditable down the default path.
            changeWatcherClass = Class.forName(
                    "android.text.DynamicLayout$ChangeWatcher", false, DynamicLayoutFactory.class.getClassLoader());
        }
        catch (Throwable t)
        {
            // Ignored.
        }
    }

    public static Editable.Factory getInstance()
    {
        if (instance == null)
        {

            synchronized (LOCK)
            {
                // The second null check stops two threads that both passed the first check from
                // each creating a factory.
                if (instance == null)
                    instance = new DynamicLayoutFactory();
            }
        }

        return instance;
    }

    @Override
    public Editable newEditable(CharSequence source)
    {
        if (changeWatcherClass != null)
            return LayoutHelper.createEditable(changeWatcherClass, source);

        return super.newEditable(source);
    }
}
