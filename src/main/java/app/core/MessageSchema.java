package app.core;

/**
 * Messages are passed as Object. mergeFromBytes reads the data from position up to limit.
 */
public interface MessageSchema {
   Object newInstance();

   int hashCodeOf(Object message);

   boolean equalsMessage(Object message, Object other);

   int getSerializedSize(Object message);

   void mergeFrom(Object message, Object other);

   void writeTo(Object message, MessageWriter writer);

   void makeImmutable(Object message);

   boolean isInitialized(Object message);

   void mergeFromBytes(Object message, byte[] data, int position, int limit, DecoderState state) throws ProtocolException;
}
