/*
 * Holds one Android Context in a public field. getResolvedContext and attachContext route through
 * getContext and setContext, so a subclass that overrides those two also changes the other pair.
 */
package app.core;

import android.content.Context;

public abstract class ContextAwareBase
{
    public Context baseContext;

    public Context getContext() {
        return this.baseContext;
    }

    public Context getResolvedContext() {
        return this.getContext();
    }

    public void setContext(final Context baseContext) {
        this.baseContext = baseContext;
    }

    public void attachContext(final Context context) {
        this.setContext(context);
    }
}
