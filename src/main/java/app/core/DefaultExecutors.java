package app.core;

import java.util.concurrent.Executor;

/** The executor the ML Kit context's runtime serves where none is given: the main thread. */
public abstract class DefaultExecutors {
    public static final Executor DEFAULT = new MainThreadExecutor();
}
