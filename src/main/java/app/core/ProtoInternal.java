/*
 * Shared helpers for message code: the charsets, an empty byte array with its buffer and coded
 * reader, null checks, hash functions and message merging.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoInternal {
  public static final Charset UTF_8 = Charset.forName("UTF-8");
  public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
  public static final byte[] EMPTY_BYTES = new byte[0];
  public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
  /**
   * The empty reader covers the whole zero-length array, so reading from it ends at once.
   */
  public static final CodedInputReader EMPTY_CODED_INPUT = CodedInputReader.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length, false);

  public static Object checkNotNull(Object obj) {
    // Throws NullPointerException when obj is null.
    obj.getClass();
    return obj;
  }

  /**
   * Seeds the hash with the array length and maps a result of 0 to 1. For example, an empty array
   * gives partialHash(0, ...) = 0, so the result is 1.
   */
  public static int bytesHashCode(byte[] array) {
    int length = array.length;
    int partialHash = partialHash(length, array, 0, length);
    if (partialHash == 0) {
      return 1;
    }
    return partialHash;
  }

  /**
   * Folds each byte into h as h*31 + byte, with Java's signed byte values. For example, starting
   * from h = 2 over bytes {1, 2} gives 2*31+1 = 63, then 63*31+2 = 1955.
   */
  public static int partialHash(int h, byte[] bytes, int offset, int length) {
    for (int index = offset; index < offset + length; index++) {
      h = (h * 31) + bytes[index];
    }
    return h;
  }

  public static Object mergeFrom(Object message, Object other) {
    // Neither input is changed; the result is a new message built from message's builder with
    // other merged in.
    return ((ProtoMessage) message).toBuilder().mergeFrom((ProtoMessage) other).build();
  }

  public static Object checkNotNullWithMessage(Object obj, String message) {
    if (obj != null) {
      return obj;
    }
    throw new NullPointerException(message);
  }

  /**
   * Same values as Boolean.hashCode: 1231 for true and 1237 for false.
   */
  public static int hashBoolean(boolean value) {
    if (value) {
      return 1231;
    }
    return 1237;
  }

  public static boolean isValidUtf8(byte[] bytes) {
    return Utf8Validator.isValid(bytes);
  }

  public static String bytesToUtf8String(byte[] bytes) {
    return new String(bytes, UTF_8);
  }

  public static int hashLong(long value) {
    // Same as Long.hashCode: it XORs the high 32 bits into the low 32 bits and truncates.
    return (int)(value ^ (value >>> 32));
  }
}
