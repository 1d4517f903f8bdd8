package app.core;

/**
 * Turns bytes into hex characters and back.
 */
public abstract class CharCodec {
    public static char[] encode(byte[] bytes) {
        return StringUtils.bytesToHex(bytes).toCharArray();
    }

    public static byte[] decode(char[] chars) {
        return StringUtils.hexToBytes(new String(chars));
    }
}
