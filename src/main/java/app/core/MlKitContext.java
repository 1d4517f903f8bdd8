/*
 * Keeps one process-wide MlKitContext whose ServiceRuntime hands out registered components by
 * class. initializeWithExecutor must succeed once before getInstance or get can be used, and a
 * second call fails its state check. Setup discovers registrars through
 * MlKitComponentDiscoveryService, adds the application Context and the MlKitContext itself as
 * components, builds the runtime and creates its eager components before returning. The shared
 * lock serializes setup and lookup of the instance.
 */
package app.core;

import android.content.Context;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.List;
import java.util.concurrent.Executor;

/** Holds the component runtime that serves the application context and other registered components. */
public class MlKitContext {

  /**
   * Monitor for every read and write of instance in the static methods.
   */
  public static final Object lock = new Object();

  /** The singleton instance. */
  public static MlKitContext instance;

  public ServiceRuntime componentRuntime;

  /**
   * Gets the default {@link MlKitContext} object instance.
   *
   */
  public static MlKitContext getInstance() {
    synchronized (lock) {
      Preconditions3.checkState(instance != null, "MlKitContext has not been initialized");
      return (MlKitContext) Preconditions3.checkNotNull(instance);
    }
  }

  /** Initialize MlKitContext and {@link ServiceRuntime}, returns the default {@link
   * MlKitContext} object instance.
   *
   */
  public static MlKitContext initialize(Context context) {
    synchronized (lock) {
      // initializeWithExecutor takes the same lock again; Java monitors are reentrant, so the
      // nested synchronized block does not block the thread.
      return initializeWithExecutor(context, DefaultExecutors.DEFAULT);
    }
  }

  public static MlKitContext initializeWithExecutor(Context context, Executor executor) {
    synchronized (lock) {
      Preconditions3.checkState(instance == null, "MlKitContext is already initialized");
      MlKitContext mlKitContext = new MlKitContext();
      // instance is stored before the runtime is built, so if building throws, instance stays set
      // with a null componentRuntime and any later initialize call fails the state check.
      instance = mlKitContext;
      Context applicationContext = getAppContext(context);
      List registrars =
          RegistrarDiscovery.forContext(applicationContext, MlKitComponentDiscoveryService.class).discover();
      mlKitContext.componentRuntime =
          ServiceRuntime.builder(executor)
                  .addRegistrars(registrars)
                  .addComponent(Z6.l(applicationContext, Context.class))
                  .addComponent(Z6.l(mlKitContext, MlKitContext.class))
                  .build();

      mlKitContext.componentRuntime.initializeEagerComponents(true);

      return instance;
    }
  }

  public static Context getAppContext(Context context) {
    // Falls back to the passed context when getApplicationContext returns null.
    return context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public Context getContext() {
    return get(Context.class);
  }

  /** Looks up a registered component by its class. */
  @SuppressWarnings("unchecked")
  public  <T> T get(Class<T> service) {
    // Fails once the static instance no longer refers to this object, and also when the runtime
    // was never assigned.
    Preconditions3.checkState(instance == this, "MlKitContext has been deleted");
    Preconditions3.checkNotNull(componentRuntime);
    return (T) componentRuntime.get(service);
  }

}
