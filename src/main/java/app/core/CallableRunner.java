package app.core;

import java.util.concurrent.Callable;

/**
 * Runs a callable and hands back its value.
 */
public final class CallableRunner {
    public static Object run(Callable callable) throws Exception {
        return callable.call();
    }
}
