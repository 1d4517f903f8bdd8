/*
 * Holds one process-wide AnalyticsStore and CacheStore, created when the class loads. getInstance
 * and getAnalytics read that shared instance under the class lock.
 */
package app.core;

public final class AppSingletons {
  public final AnalyticsStore analytics;
  public final CacheStore cache;

  public AppSingletons() {
    analytics = new AnalyticsStore();
    cache = new CacheStore();
  }

  public static AppSingletons instance;

  static {
    AppSingletons local = new AppSingletons();
    synchronized (AppSingletons.class) {
      instance = local;
    }
  }

  public static AppSingletons getInstance() {
    synchronized (AppSingletons.class) {
      return instance;
    }
  }

  public static AnalyticsStore getAnalytics() {
    return getInstance().analytics;
  }

}
