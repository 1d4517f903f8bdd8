/*
 * Keeps one fetcher per namespace and caches a single fetch task for it. getOrStartFetch reuses
 * that task unless there is none or it finished unsuccessfully. fetchWithTimeout returns a
 * successful cached result at once. Otherwise it blocks on the task, up to the timeout, and maps
 * any failure to null. activate stores a config through the handler on the executor and can then
 * replace the cache with it; reset swaps the cache and clears the handler's cache.
 */
package app.core;

import com.google.firebase.remoteconfig.internal.b;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RemoteConfigFetcher {
    /**
     * Keyed by the handler's namespace; it is accessed only inside the class-synchronized
     * getInstance.
     */
    public static final Map instances = new HashMap();
    /**
     * Runs listeners on the thread that completes the task, so the latch is released without
     * needing another executor.
     */
    public static final Executor directExecutor = Runnable::run;
    public final Executor executor;
    public final ConfigFetchHandler fetcher;
    public Task cachedTask;

    public RemoteConfigFetcher(Executor executor, ConfigFetchHandler fetcher) {
        this.executor = executor;
        this.fetcher = fetcher;
        this.cachedTask = null;
    }

    /**
     * The listener's latch starts at 1, so whichever callback fires first releases the wait. A
     * timeout throws TimeoutException; a finished unsuccessful task has its exception wrapped in
     * ExecutionException.
     */
    public static Object await(Task refresher, long count, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        AwaitListener awaitListener = new AwaitListener();
        Executor executor = directExecutor;
        refresher.addOnCompleteListener(executor, awaitListener);
        refresher.addOnSuccessListener(executor, awaitListener);
        refresher.addOnCanceledListener(executor, awaitListener);

        if (!awaitListener.await(count, timeUnit)) {
            throw new TimeoutException("Task await timed out.");
        } else if (refresher.isSuccessful()) {
            return refresher.getResult();
        } else {
            throw new ExecutionException(refresher.getException());
        }
    }

    /**
     * The first handler registered for a namespace wins; later calls for that namespace ignore
     * their executor and handler.
     */
    public synchronized static RemoteConfigFetcher getInstance(Executor executor, ConfigFetchHandler fetcher) {
        String namespace = fetcher.getNamespace();
        if (!instances.containsKey(namespace)) {
            instances.put(namespace, new RemoteConfigFetcher(executor, fetcher));
        }
        return (RemoteConfigFetcher) instances.get(namespace);
    }

    public void reset() {
        synchronized (this) {
            // The cache is swapped under the lock, but the handler's cache is cleared outside it.
            this.cachedTask = TaskFactory.forResult(null);
        }
        this.fetcher.clearCache();
    }

    public synchronized Task getOrStartFetch() {
        Task task = this.cachedTask;
        // Start a new fetch when nothing is cached or the last attempt failed
        if (task == null || (task.isComplete() && !this.cachedTask.isSuccessful())) {
            this.cachedTask = TaskFactory.call(this.executor, this.fetcher::fetchConfig);
        }
        return this.cachedTask;
    }

    public b fetch() {
        // Default wait of 5 seconds.
        return this.fetchWithTimeout(5L);
    }

    public b fetchWithTimeout(long count) {
        synchronized (this) {
            Task task = this.cachedTask;
            // Only this check holds the lock. The wait below runs outside it, so the synchronized
            // getOrStartFetch and setCachedResult are not blocked during the wait.
            if (task != null && task.isSuccessful()) {
                return (b) this.cachedTask.getResult();
            }
        }
        try {
            return (b) await(getOrStartFetch(), count, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            // Interruption, task failure and timeout all return null.
            return null;
        }
    }

    public Task activateAndCache(b config) {
        return this.activate(config, true);
    }

    public Task activate(b config, boolean setCached) {
        // The config is stored first; caching and the returned task for the config happen only in
        // the success continuation, so a failed store leaves the cache untouched.
        return (Task) TaskFactory.call(this.executor, () -> this.fetcher.storeConfig(config)).onSuccessContinuation(this.executor, (ignored) -> {
            if (setCached) {
                this.setCachedResult(config);
            }

            return TaskFactory.forResult(config);
        });
    }

    public final synchronized void setCachedResult(b config) {
        this.cachedTask = TaskFactory.forResult(config);
    }

    /**
     * Counts its latch down on completion, success, error or refresh; calls after the first have
     * no effect.
     */
    public static class AwaitListener implements CompletionListener, SuccessCallback, ErrorCallback, Refreshable {
        public final CountDownLatch latch;

        public AwaitListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public void refresh() {
            this.latch.countDown();
        }

        @Override
        public void onComplete(Task value) {
            this.latch.countDown();
        }

        @Override
        public void onSuccess(Object result) {
            this.latch.countDown();
        }

        @Override
        public void onError(Exception exception) {
            this.latch.countDown();
        }

        public boolean await(long count, TimeUnit timeUnit) throws InterruptedException {
            return this.latch.await(count, timeUnit);
        }
    }
}
