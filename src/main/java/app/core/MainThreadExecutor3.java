/*
 * Runs each submitted task by posting it to the handler of the TaskRunner singleton.
 */
package app.core;

import java.util.concurrent.Executor;

public enum MainThreadExecutor3 implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable command) {
        TaskRunner.getHandler(TaskRunner.getInstance()).post(command);
    }
}
