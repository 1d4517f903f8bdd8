/*
 * Thread helpers: one builds a named executor that runs at most one thread, and the other builds a
 * Handler bound to the main looper, which is asynchronous from API level P onward.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtils {
    public static ThreadPoolExecutor newThreadPool(final String processName) {
        final ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                // Every pool thread gets the given name and maximum priority.
                final Thread thread = new Thread(r, processName);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };
        // With no core threads, at most one thread and an unbounded queue, tasks run one at a time
        // in the order they were submitted, and the thread ends after 15 idle seconds.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0 /* corePoolSize */,
                1 /* maximumPoolSize */,
                15 /* keepAliveTime */,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Handler createMainHandler(){
        // Handler.createAsync exists only from API 28 (P), so the HandlerApi call is reached only
        // behind this version check; older versions get a plain main-looper Handler.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerApi.createAsyncHandler(Looper.getMainLooper());
        }
        return new Handler(Looper.getMainLooper());
    }

    public abstract static class HandlerApi{
        public static Handler createAsyncHandler(Looper looperToBindTo){
            return Handler.createAsync(looperToBindTo);
        }
    }

}
