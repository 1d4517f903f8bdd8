/*
 * Abstract source that supplies version steps, binds to a client and a completion source, and
 * prepares itself.
 */
package app.core;

public abstract class ComponentSource
{

    public abstract VersionInfo[] getSteps();

    public abstract void bind(Api.Client client, TaskCompletionSource completionSource);

    public abstract boolean isReady();

    public abstract void prepare();
}
