/*
 * Message builder that starts from the ProviderMessage default instance.
 */
package app.core;

public final class ProviderRequest extends GeneratedBuilder implements
    MessageLiteMarker {

  public ProviderRequest(BuilderAccess access) {
    super(ProviderMessage.getDefaultInstance());
  }
}
