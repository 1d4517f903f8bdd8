package app.core;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The default delegate of TaskExecutor2: main-thread work goes to a handler on the main looper,
 * disk work to a small pool of background threads.
 */
public class DefaultTaskRunner extends MainThreadExecutor2 {
    public final Object lock = new Object();
    public final ExecutorService diskIO = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "disk_io");
        thread.setDaemon(true);
        return thread;
    });
    public volatile MainThreadHandler mainHandler;

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The handler is made on first use, once.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = new MainThreadHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    @Override
    public void executeOnDisk(Runnable runnable) {
        diskIO.execute(runnable);
    }
}
