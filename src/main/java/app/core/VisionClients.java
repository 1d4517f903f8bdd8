package app.core;

public abstract class VisionClients {

  public static ClientCache cache;

  public static synchronized CommonClient getCommon(String str) {
    return getForOptions(ClientOptions.builder("vision-common").build());
  }

  public static synchronized CommonClient getForOptions(ClientOptions options) {
    // Created on first use; both methods lock the class, so concurrent first calls create one
    // cache.
    if (cache == null) {
      cache = new ClientCache(null);
    }
    return (CommonClient) cache.get(options);
  }
}
