package app.core;

/**
 * Decoder of the strings the app keeps hidden. The decoding is not part of this build: a hidden
 * string is handed back unchanged.
 */
public abstract class StringDecoder {
    public static String decode(String hidden) {
        return hidden;
    }

    public static String decodeShifted(String hidden, int shift) {
        return hidden;
    }
}
