/*
 * Builder that starts from PresenterMessage's default instance.
 */
package app.core;

public final class DefaultPresenter extends GeneratedBuilder
    implements MessageLiteMarker {
  public DefaultPresenter(ConfigParam config) {
    super(PresenterMessage.getDefaultInstance());
  }
}
