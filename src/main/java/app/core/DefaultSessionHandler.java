/*
 * Builder that starts from ConfigParam's default instance; the key argument is not used.
 */
package app.core;

public final class DefaultSessionHandler extends GeneratedBuilder implements MessageLiteMarker {

  public DefaultSessionHandler(BuilderKey key) {
    super(ConfigParam.getDefaultInstance());
  }

}
