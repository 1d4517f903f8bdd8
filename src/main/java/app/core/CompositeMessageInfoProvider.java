/*
 * Combines several message-info providers and sends each query to the first one, in array order,
 * that reports support for the class.
 */
package app.core;

/**
 * A {@link MessageInfoProvider} that asks each of several providers in turn.
 */
public final class CompositeMessageInfoProvider implements MessageInfoProvider {

  // The list of factories.
  public MessageInfoProvider[] factories;

  public CompositeMessageInfoProvider(MessageInfoProvider... factories) {
    this.factories = factories;
  }

  @Override
  public final boolean isSupported(Class clazz) {
    for (MessageInfoProvider factory : factories) {
      if (factory.isSupported(clazz)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final MessageInfoSpec messageInfoFor(Class clazz) {
    for (MessageInfoProvider factory : factories) {
      if (factory.isSupported(clazz)) {
        return factory.messageInfoFor(clazz);
      }
    }
    // Reached when no provider supports the class, including when the provider array is empty.
    throw new UnsupportedOperationException(
        "No factory is available for message type: " + clazz.getName());
  }
}
