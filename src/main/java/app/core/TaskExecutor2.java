/*
 * Process-wide executor that passes disk work, main-thread posting and the main-thread check to a
 * replaceable delegate, which starts as a DefaultTaskRunner. The two static executors look up the
 * singleton on every call, so they follow whichever delegate is set at that moment.
 */
package app.core;

import java.util.concurrent.Executor;

public class TaskExecutor2 extends MainThreadExecutor2 {

  /**
   * Posts each task to the main thread through the current delegate.
   */
  public static final Executor mainThreadExecutor =
      new Executor() {
        public void execute(Runnable runnable) {
          TaskExecutor2.getInstance().postToMainThread(runnable);
        }
      };

  public static final Executor diskIoExecutor =
      new Executor() {
        public void execute(Runnable command) {
          TaskExecutor2.getInstance().executeOnDisk(command);
        }
      };

  /**
   * Created lazily by getInstance; being volatile lets the double-checked lock publish a fully
   * built instance.
   */
  public static volatile TaskExecutor2 instance;

  public final MainThreadExecutor2 defaultDelegate;
  /**
   * Public and mutable; each override below reads it on every call.
   */
  public MainThreadExecutor2 delegate;

  public TaskExecutor2() {
    defaultDelegate = new DefaultTaskRunner();
    delegate = defaultDelegate;
  }

  public static TaskExecutor2 getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (TaskExecutor2.class) {
      if (instance == null) {
        instance = new TaskExecutor2();
      }
    }
    return instance;
  }

  @Override
  public void executeOnDisk(Runnable runnable) {
    delegate.executeOnDisk(runnable);
  }

  @Override
  public boolean isMainThread() {
    return delegate.isMainThread();
  }

  @Override
  public void postToMainThread(Runnable runnable) {
    delegate.postToMainThread(runnable);
  }
}
