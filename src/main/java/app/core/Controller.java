/*
 * Abstract disposable handle; create builds a SessionImpl from a lifecycle provider and its
 * result.
 */
package app.core;

public abstract class Controller
{

    public Controller()
    {
    }

    /**
     * The provider must also be a ResultProvider3, or the cast throws ClassCastException.
     */
    public static Controller create(LifecycleProvider lifecycleProvider)
    {
        return new SessionImpl(lifecycleProvider, ((ResultProvider3)lifecycleProvider).getResult());
    }

    public abstract void dispose();
}
