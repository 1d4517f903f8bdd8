/*
 * Abstract hooks to test for the main thread, post to it, and run disk work.
 */
package app.core;

public abstract class MainThreadExecutor2 {

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);

    public abstract void executeOnDisk(Runnable runnable);
}
