/*
 * Base for message builders. The untyped mergeFrom accepts a message only when it is an instance
 * of the default instance's class and then forwards it to the typed overload. Any other message
 * throws IllegalArgumentException.
 */
package app.core;

public abstract class AbstractMerger implements MessageMerger {
    public abstract AbstractMerger mergeFrom(GeneratedMessage generatedMessage);

    public abstract AbstractMerger mergeFrom(byte[] data, int off, int len, ProtocolInput extensionRegistryLite) throws InvalidProtocolBufferException;

    @Override
    public final MessageMerger mergeFrom(MessageBase message) {
        if (getDefaultInstanceForType().getClass().isInstance(message)) {
            return mergeFrom((GeneratedMessage) message);
        }
        throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
}
