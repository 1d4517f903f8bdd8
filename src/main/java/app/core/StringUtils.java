/*
 * Static text helpers for dates, padding, hex and byte conversion, digit-wise hex AND/OR/XOR,
 * Base64 and gzip, plus thin wrappers over Base64Encoder. Some of those wrappers first lay text
 * out as a two-digit length, the data and '0' fill. getOrCreateKey keeps its key in the static
 * cache field: it reads a stored value from DebugSettings2, and only when that is null or empty
 * does it derive one from the device id and store it back. Several parse and format helpers catch
 * every exception, call SessionManager.isDebugBuild(), and return "" or -1.
 */
package app.core;

import java.io.UncheckedIOException;

import java.util.zip.GZIPOutputStream;

import java.util.zip.GZIPInputStream;

import java.io.IOException;

import java.io.ByteArrayOutputStream;

import java.io.ByteArrayInputStream;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, hex, date, number and Base64 helper methods.
 */
public abstract class StringUtils extends ServiceLocator {
    // Key built once by getOrCreateKey()
    public static String cache;

    /**
     * Both patterns use the default locale, and parse reads from the start of value, ignoring
     * trailing text. An unparseable value or an invalid pattern gives "" rather than an exception.
     */
    public static String reformatDate(String value, String inputFormat, String outputFormat) {
        try {
            Date d = new SimpleDateFormat(inputFormat).parse(value);
            return new SimpleDateFormat(outputFormat).format(d);
        } catch (Exception e) {
            SessionManager.isDebugBuild();
            return "";
        }
    }

    /**
     * Both dates are parsed with one pattern and compared by time. Any failure also returns -1,
     * the same result as date1 being earlier.
     */
    public static int compareDates(String pattern, String date1, String date2) {
        try {
            DateFormat sdf = new SimpleDateFormat(pattern);
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            return d1.compareTo(d2);
        } catch (Exception e) {
            SessionManager.isDebugBuild();
        }
        return -1;
    }

    public static Integer boxInt(int value) {
        return Integer.valueOf(value);
    }

    public static Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    /**
     * Returns null for null. Shorter values are left-padded with padLeft, and longer ones keep
     * their last length chars, e.g. "123456" with 4 gives "3456".
     */
    public static String takeLastPadded(String value, int length, String padding) {
        if (value == null) {
            return value;
        } else if (value.length() < length) {
            return padLeft(value, length, padding);
        } else if (value.length() > length) {
            return value.substring(value.length() - length);
        }
        // A value of exactly length characters is returned as is.
        return value;
    }

    public static String base64Decode(String encoded) {
        byte[] decoded = null;
        try {
            // The decoded bytes become a String in the platform default charset.
            decoded = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            SessionManager.isDebugBuild();
        }
        return new String(decoded);
    }

    public static int parseHex(String hex) {
        // Accepts either case and an optional sign. "ff" gives 255, while "80000000" exceeds
        // Integer.MAX_VALUE and throws NumberFormatException.
        return Integer.parseInt(hex, 16);
    }

    public static String replaceText(String original, String search, String replacement) {
        return original.replace(search, replacement);
    }

    public static String padRight(String value, int length, String padding) {
        // Only the fill is padding, and a value longer than length comes back unchanged. For
        // example, "ab", 4, "0" gives "ab00".
        return value + String.format("%1$" + length + "s", "").substring(Math.min(length, value.length())).replaceAll(" ", padding);
    }

    public static String padLeft(String value, int length, String padding) {
        // Builds length spaces, drops one for each character of value, and turns each remaining
        // space into padding. For example, "7", 2, "0" leaves " " and gives "07". A
        // multi-character padding is repeated once for each missing position.
        return String.format("%1$" + length + "s", "").substring(Math.min(length, value.length())).replaceAll(" ", padding) + value;
    }

    public static String padToBlock(String value) {
        // Append padding until length is a multiple of block (16)
        int block = 16;
        // A remainder of 0 makes the difference 16, which fails the second test, so aligned text
        // (including "") comes back unchanged. A 20-character value has remainder 4 and gets 12
        // zeros, making 32.
        if ((block - (value.length() % block)) > 0 && (block - (value.length() % block)) < block) {
            StringBuffer sb = new StringBuffer(value);
            for (int i = block - (value.length() % block); i > 0; i--) {
                sb.append('0');
            }
            return sb.toString();
        }
        return value;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer hash = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The high nibble comes first, and t makes the inner loop run twice per byte. Masking
            // with 15 discards sign extension, so (byte) -1 gives "ff" in lowercase.
            int v = bytes[i] >>> 4 & 15;
            int t = 0;
            while (true) {
                if (0 <= v && v <= 9) {
                    hash.append((char) ('0' + v));
                } else {
                    hash.append((char) ('a' + v - 10));
                }
                v = bytes[i] & 15;
                if (t >= 1) {
                    break;
                }
                t++;
            }
        }
        return hash.toString();
    }

    public static boolean matchesRegex(String value, String pattern) {
        // find() accepts a match anywhere in value, so "a1" matches "\\d". The pattern is compiled
        // again on every call.
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(value);
        return matcher.find();
    }

    public static boolean lengthInRange(int min, int max, String value) {
        // A zero bound means no limit on that side, so min 3 with max 0 accepts any length of 3 or
        // more. With both bounds zero, every value fails.
        if (min == 0 && max != 0 && value.length() <= max) {
            return true;
        } else if (min != 0 && max == 0 && value.length() >= min) {
            return true;
        } else if (min != 0 && max != 0 && value.length() >= min && value.length() <= max) {
            return true;
        }
        return false;
    }

    public static String base64Encode(String value) {
        // DEFAULT breaks the output every 76 characters and ends it with a newline; stripping "\n"
        // leaves one line.
        String base64Str = android.util.Base64.encodeToString(
                value.getBytes(),
                android.util.Base64.DEFAULT)
                .replace("\n", "");
        return base64Str;
    }

    public static String decryptLengthPrefixed(String key, String ciphertext) {
        String decrypted = Base64Encoder.decrypt(ciphertext, key);
        // The first two characters give the data length in decimal, so "05hello" followed by '0'
        // fill returns "hello". Base64Encoder.decrypt takes the ciphertext before the key.
        return decrypted.substring(2, 2 + Integer.valueOf(decrypted.substring(0, 2)));
    }

    public static String encodeWithLengthPrefix(String value) {
        // Same layout as encryptLengthPrefixed, but hashed instead of encrypted: "abc" becomes the
        // 16-character "03abc00000000000" before hashString.
        String prefixed = String.valueOf(value.length());
        prefixed = padLeft(prefixed, 2, "0");
        prefixed = padRight(prefixed + value, 16, "0");
        return ReflectionUtils.hashString(prefixed);
    }

    public static String base64DecodeChars(String encoded) {
        char[] chars = encoded.toCharArray();
        // Undoes the steps of encodeBase64Wrapped in reverse order: first CharCodec.decode to
        // bytes, then Base64 decode to text.
        byte[] decodedChars = CharCodec.decode(chars);
        return new String(android.util.Base64.decode(decodedChars, android.util.Base64.DEFAULT));
    }

    public static String buildQrPayload(String qrData, String acquirerId) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled; a"b becomes a\"b. acquirerId is inserted as given, and the JSON then becomes
        // one-line Base64 that goes through CharCodec.encode.
        String json = "{\"acquirerId\":\"" + acquirerId + "\",\"QRData\":\"" + qrData.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        String base64Str = android.util.Base64.encodeToString(
                json.getBytes(),
                android.util.Base64.DEFAULT)
                .replace("\n", "");
        char[] encoded = CharCodec.encode(base64Str.getBytes());
        return new String(encoded);
    }

    public static byte[] trimTrailingZeros(byte[] data) {
        int i;
        // Stops at the last non-zero byte, so {1, 0, 2, 0, 0} gives {1, 0, 2}. An empty or
        // all-zero array leaves i at -1 and yields an empty array.
        for (i = data.length - 1; i >= 0 && data[i] == 0; --i) {
        }
        return Arrays.copyOf(data, i + 1);
    }

    public static char toHexChar(int val) {
        String charMap = "0123456789ABCDEF";
        // Returns uppercase digits; values outside 0-15 throw IllegalArgumentException.
        if (0 <= val && val <= 15) {
            return charMap.charAt(val);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static int parseHexDigit(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        else if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        else if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        else throw new IllegalArgumentException("Input string may only contain hex digits, but found '" + c + "'");
    }

    /**
     * Same mapping as parseHexDigit, but the exception carries no message.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        else if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        else if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        else throw new IllegalArgumentException();
    }

    public static String bitwiseOr(String v1, String v2) {
        char[] buffer = new char[v1.length()];
        // Output length follows v1, and v2 must be at least as long or charAt throws. Results are
        // uppercase: bitwiseOr("0a", "50") gives "5A".
        for (int i = 0; i < v1.length(); ++i) {
            int d1 = hexDigitValue(v1.charAt(i));
            int d2 = hexDigitValue(v2.charAt(i));
            char result = toHexChar(d1 | d2);
            buffer[i] = result;
        }
        return new String(buffer);
    }

    public static String bitwiseAnd(String v1, String v2) {
        char[] buffer = new char[v1.length()];
        // Works digit by digit: "A5" AND "3C" gives "24", since 1010 & 0011 = 0010 and 0101 & 1100
        // = 0100.
        for (int i = 0; i < v1.length(); ++i) {
            int d1 = hexDigitValue(v1.charAt(i));
            int d2 = hexDigitValue(v2.charAt(i));
            char result = toHexChar(d1 & d2);
            buffer[i] = result;
        }
        return new String(buffer);
    }

    public static String bitwiseXor(String v1, String v2) {
        char[] buffer = new char[v1.length()];
        // "0F" XOR "F0" gives "FF", and any string XORed with itself gives all zeros.
        for (int i = 0; i < v1.length(); ++i) {
            int d1 = hexDigitValue(v1.charAt(i));
            int d2 = hexDigitValue(v2.charAt(i));
            char result = toHexChar(d1 ^ d2);
            buffer[i] = result;
        }
        return new String(buffer);
    }

    public static byte[] hexToBytes(String hex) {
        // null gives an empty array. An odd length gets a leading "0", so "abc" is read as 0a bc,
        // giving bytes 10 and -68.
        if (hex == null) {
            hex = "";
        } else if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] b = new byte[hex.length() / 2];
        int j = 0;
        for (int i = 0; i < hex.length(); ) {
            int dig1 = parseHexDigit(hex.charAt(i++));
            int dig2 = parseHexDigit(hex.charAt(i++));
            b[j++] = (byte) ((dig1 * 16) + dig2);
        }
        return b;
    }

    /**
     * The decoder of the app's hidden strings (FormatText.decrypt). That decoding is not part of
     * this build: the text is handed back unchanged.
     */
    public static String encryptData(String key, String text) {
        return text;
    }

    public static String decryptData(String ciphertext, String key) {
        // Base64Encoder.decrypt takes ciphertext first and key second, the reverse of the encrypt
        // helpers here.
        return Base64Encoder.decrypt(ciphertext, key);
    }

    public static String encryptLengthPrefixed(String data, String key) {
        // "hi" becomes "02hi000000000000". Data longer than 14 characters gets no fill, because
        // padRight leaves longer text unchanged.
        String prefixed = String.valueOf(data.length());
        prefixed = padLeft(prefixed, 2, "0") + data;
        prefixed = padRight(prefixed, 16, "0");
        return Base64Encoder.encrypt(key, prefixed);
    }

    public static String encryptWithPadding(String key, String data) {
        // Fills with '0' to a multiple of 16 before encrypting; unlike encryptLengthPrefixed, no
        // length is recorded.
        String paddedData = padToBlock(data);
        String encrypted = Base64Encoder.encrypt(key, paddedData);
        return encrypted;
    }

    public static String randomHexString(int len) {
        // Integer.toHexString gives 1 to 8 lowercase digits per int with no leading zeros, so the
        // loop can overshoot and the result is cut to len. A len of 0 gives "".
        Random r = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        while (sb.length() < len) {
            sb.append(Integer.toHexString(r.nextInt()));
        }
        return sb.toString().substring(0, len).toLowerCase();
    }

    public static String getOrCreateKey() {
        // Both null and "" count as no key, so an empty stored value is rebuilt.
        if (cache == null || "".equals(cache)) {
            cache = DebugSettings2.getEncryptedValue("RQUrq>G1'N\"x(YZlTJ\"eRgQETs[\"MuHA");
            if (cache == null || "".equals(cache)) {
                String deviceId = new ImageStorage().getDeviceIdCompat();
                if (deviceId.length() > 32) {
                    deviceId = deviceId.substring(0, 32);
                }
                String reverseId = new StringBuffer(deviceId).reverse().toString();
                // Every device id character must be a hex digit, or the bitwise helpers throw
                // IllegalArgumentException. Ids of up to 16 characters are F-padded to 16, making
                // a 48-character key. For example, "12ab" gives v1 "12abFFFFFFFFFFFF", v2
                // "FFFFFFFFFFFFba21" and an AND part of "12ABFFFFFFFFBA21". Longer ids, capped at
                // 32, get no padding, so the key is three times their length.
                String v1 = StringUtils.padRight(deviceId, 16, "F");
                String v2 = StringUtils.padLeft(reverseId, 16, "F");
                String andResult = StringUtils.bitwiseAnd(v1, v2);
                String orResult = StringUtils.bitwiseOr(v2, v1);
                String xorResult = StringUtils.bitwiseXor(v1, v2);
                cache = andResult + orResult + xorResult;
                // The value is saved under the same name read above, so later calls load it
                // instead of deriving it again.
                DebugSettings2.setEncrypted("RQUrq>G1'N\"x(YZlTJ\"eRgQETs[\"MuHA", cache);
            }
        }
        return cache;
    }

    public static String encodeBase64Wrapped(String base64) {
        // Any text is accepted: it is Base64 encoded as one line, and those ASCII bytes go through
        // CharCodec.encode.
        byte[] plain = android.util.Base64.encodeToString(
                base64.getBytes(),
                android.util.Base64.DEFAULT)
                .replace("\n", "")
                .getBytes();
        char[] encoded = CharCodec.encode(plain);
        return new String(encoded);
    }

    public static String formatIndonesian(String number, String pattern) {
        try {
            double parsed = FormatText.parseDoubleSafe(number);
            DecimalFormat dformatter = new DecimalFormat(pattern);
            // Indonesian symbols use '.' for grouping and ',' for decimals, so "1234567.5" with
            // "#,##0.00" gives "1.234.567,50".
            dformatter.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("id", "ID")));
            return dformatter.format(parsed);
        } catch (Exception e) {
            SessionManager.isDebugBuild();
        }
        return "";
    }

    public static String formatUsDecimal(String number, String pattern) {
        try {
            double parsed = FormatText.parseDoubleSafe(number);
            DecimalFormat dformatter = new DecimalFormat(pattern);
            // The same input and pattern give "1,234,567.50" with US symbols.
            dformatter.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en", "US")));
            return dformatter.format(parsed);
        } catch (Exception e) {
            SessionManager.isDebugBuild();
        }
        return "";
    }

    public static String formatDate(Date date, String pattern) {
        // Uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static Integer incrementInteger(Integer value) {
        // A null value throws NullPointerException on unboxing, and Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE.
        return Integer.valueOf(value + 1);
    }

    public static Integer parseInteger(String value) {
        // Decimal only; null, non-numeric text or an out-of-range value throws
        // NumberFormatException.
        return Integer.valueOf(value);
    }

    /** Gzip, then Base64 text: how history and receipt files are kept. */
    public static String compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream before out is read; without that, the gzip
        // trailer would be missing. NO_WRAP keeps the result on one line.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public static byte[] decompress(byte[] base64Text) {
        // Expects the bytes of text made by compress, e.g. compress(x).getBytes(). Input that is
        // not gzip surfaces as UncheckedIOException.
        byte[] packed = android.util.Base64.decode(base64Text, android.util.Base64.NO_WRAP);
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            return gzip.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String encrypt(String key, String text) {
        // Here the key comes first, in the same order as Base64Encoder.encrypt.
        return Base64Encoder.encrypt(key, text);
    }

    /** The text as it was encrypted, without the zero fill. */
    public static byte[] decrypt(String key, String cipherText) {
        // The decrypted text becomes bytes in the platform default charset before zero bytes are
        // cut from the end.
        return trimTrailingZeros(Base64Encoder.decrypt(cipherText, key).getBytes());
    }
}
