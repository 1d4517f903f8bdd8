/*
 * Process-wide runner that submits Callables to a worker executor and returns a Task completed
 * through a TaskCompletionSource. The singleton also owns a handler on a dedicated looper thread.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskRunner {

    public final Handler handler;
    public TaskRunner(Looper looper) {
        this.handler = new MainHandler(looper);
    }

    public static final Object lock = new Object();

    public static TaskRunner instance;

    /**
     * The lock ensures creation happens once: the first caller starts a HandlerThread named
     * MLHandler and builds the runner on its looper.
     */
    public static TaskRunner getInstance() {
        synchronized (TaskRunner.lock) {
            if (TaskRunner.instance == null) {
                HandlerThread handlerThread =
                        new HandlerThread("MLHandler", 9);

                handlerThread.start();

                TaskRunner.instance =
                        new TaskRunner(handlerThread.getLooper());
            }
            return TaskRunner.instance;
        }
    }

    public static Handler getHandler(TaskRunner runner) {
        return runner.handler;
    }

    public Task submit(Callable callable) {
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();

        // Work goes to WorkerExecutor.INSTANCE, not to the handler's thread; CallableRunnable
        // receives the completion source that backs the returned task.
        execute(new CallableRunnable(callable, taskCompletionSource));

        return taskCompletionSource.getTask();
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public static Executor getExecutor() {
        return WorkerExecutor.INSTANCE;
    }
}
