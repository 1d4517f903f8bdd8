package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** An executor that hands out the pool it runs on. */
public abstract class AbstractExecutor implements Executor {
    public abstract Object getExecutor();

    public abstract ExecutorService getExecutorService();
}
