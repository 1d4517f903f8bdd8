/*
 * Lazily makes one shared Ni0 cache and returns its b(options) result as a BarcodeDetectorWrapper;
 * both methods lock the class, so creation happens once.
 */
package app.core;

public abstract class VisionClients {

  public static Ni0 cache;

  public static synchronized BarcodeDetectorWrapper getCommon(String str) {
    return getForOptions(ClientOptions.builder("vision-common").build());
  }

  public static synchronized BarcodeDetectorWrapper getForOptions(ClientOptions options) {
    if (cache == null) {
      cache = new Ni0(null);
    }
    return (BarcodeDetectorWrapper) cache.b(options);
  }
}
