/*
 * Runnable that, while holding the owner's lock, passes the stored task to the owner's completion
 * listener. When no listener is set, it does nothing.
 */
package app.core;

public final class ResultDispatchTask implements Runnable {
    public final Task result;
    public final TaskCompletionHandler owner;

    public ResultDispatchTask(TaskCompletionHandler owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        synchronized (TaskCompletionHandler.getLock(this.owner)) {
            if (TaskCompletionHandler.getListener(this.owner) != null) {
                TaskCompletionHandler.getListener(this.owner).onComplete(this.result);
            }
        }
    }
}
