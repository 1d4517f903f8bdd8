package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Utility for binding to and unbinding from services while keeping track of the connections in
 * use.
 */
public class ServiceBinder {

  public static final Object LOCK = new Object();
  public static volatile ServiceBinder INSTANCE;
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap =
      new ConcurrentHashMap<>();

  public static ServiceBinder getInstance() {
    if (INSTANCE == null) {
      synchronized (LOCK) {
        if (INSTANCE == null) {
          INSTANCE = new ServiceBinder();
        }
      }
    }
    ServiceBinder instance = INSTANCE;
    Preconditions3.checkNotNull(instance);
    return instance;
  }

  /** Unbinds a service and ignores the exceptions unbinding may raise. */
  public static void unbindQuietly(Context context, ServiceConnection serviceConnection) {
    try {
      context.unbindService(serviceConnection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException exception) {
    }
  }

  /** Returns true if the connection can be tracked against a bound service. */
  public static boolean isTrackable(ServiceConnection serviceConnection) {
    return !(serviceConnection instanceof UntrackedConnection);
  }

  /**
   * Binds a service, using the executor overload where the platform supports it and an executor
   * is given.
   */
  public static final boolean bindServiceCompat(
      Context context,
      Intent service,
      ServiceConnection serviceConnection,
      int flags,
      Executor executor) {
    if (executor == null) {
      executor = null;
    }
    if (PlatformVersion.isAtLeastQ() && executor != null) {
      return context.bindService(service, flags, executor, serviceConnection);
    } else {
      return context.bindService(service, serviceConnection, flags);
    }
  }

  /** Binds a service, using the class name of the context as the caller name. */
  public boolean bindService(
      Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
    return bindInternal(
        context, context.getClass().getName(), intent, serviceConnection, flags, true, null);
  }

  /**
   * Unbinds a service, releasing the tracked connection if there is one.
   */
  public void unbindService(Context context, ServiceConnection serviceConnection) {
    if (isTrackable(serviceConnection)) {
      if (connectionMap.containsKey(serviceConnection)) {
        ServiceConnection trackedConnection = connectionMap.get(serviceConnection);
        try {
          unbindQuietly(context, trackedConnection);
        } finally {
          connectionMap.remove(serviceConnection);
        }
      } else {
        unbindQuietly(context, serviceConnection);
      }
    } else {
      unbindQuietly(context, serviceConnection);
    }
  }

  /** Binds a service with fixed bind flags, ignoring the given flags. */
  public final boolean bindWithExecutor(
      Context context,
      String className,
      Intent intent,
      ServiceConnection serviceConnection,
      int flags,
      Executor executor) {
    int bindFlags = 4225;
    return bindInternal(
        context, className, intent, serviceConnection, bindFlags, true, executor);
  }

  public final boolean bindInternal(
      Context context,
      String className,
      Intent intent,
      ServiceConnection serviceConnection,
      int flags,
      boolean handlePackagePermissions,
      Executor executor) {
    ComponentName componentName = intent.getComponent();
    if (componentName != null) {
      final String packageName = componentName.getPackageName();
      boolean isGmsPackage = "com.google.android.gms".equals(packageName);
      try {
        final ApplicationInfo info =
            PackageWrappers.of(context).getApplicationInfo(packageName, 0);
        // Do not bind to a stopped package.
        if ((info.flags & 0x200000) != 0) {
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Do not fail because of a package info retrieval error.
      }
    }
    if (!isTrackable(serviceConnection)) {
      return bindServiceCompat(context, intent, serviceConnection, flags, executor);
    }
    // If one thread wins the race to put in a connection for a key, then a second
    // putIfAbsent call made by any other thread on the same connection will return the existing
    // connection.
    ServiceConnection existing = connectionMap.putIfAbsent(serviceConnection, serviceConnection);
    // Checking for a different service connection with the same key
    if (existing != null && serviceConnection != existing) {
      String.format(
          "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
          serviceConnection, className, intent.getAction());
    }
    try {
      if (!bindServiceCompat(context, intent, serviceConnection, flags, executor)) {
        // Remove the connection only if it matches the service connection to prevent removing for
        // the wrong key.
        connectionMap.remove(serviceConnection, serviceConnection);
        return false;
      }
      return true;
    } catch (Throwable exception) {
      // A failed bind call removes the mapping, but only if it still points at this connection.
      connectionMap.remove(serviceConnection, serviceConnection);
      throw exception;
    }
  }
}
