package app.core;

/** A Data Matrix mode that packs its values three to two codewords (X12 in Code39Encoder). */
public abstract class TripletEncoder implements Encoder {

    /** Appends c's values to sb; gives how many it appended. */
    public abstract int encodeChar(char c, StringBuilder sb);

    /** The values a group holds, which is also the mode's number. */
    public abstract int getGroupSize();

    /** Writes what the buffer still holds and unlatches. */
    public abstract void finish(EncoderState context, StringBuilder buffer);

    /** Writes the buffer's first three values as 1600 v1 + 40 v2 + v3 + 1 in two codewords. */
    public static void writeTriplet(EncoderState context, StringBuilder buffer) {
        int v = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeCodewords(new String(new char[] {(char) (v / 256), (char) (v % 256)}));
        buffer.delete(0, 3);
    }
}
