/*
 * Pairs an MlKitContext with a client fetched by the name "common" when the holder is built.
 */
package app.core;

public final class LoggerHolder {

  public final MlKitContext settings;
  public final BarcodeDetectorWrapper logger = ClientProvider.getClientForName("common");

  public LoggerHolder(MlKitContext settings) {
    this.settings = settings;
  }
}
