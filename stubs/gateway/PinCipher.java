// Part of the gateway stand-in: the PIN as the app encrypts it for Change PIN (AES under the
// session secret that Inquiry System Variables gave, the terminal id in front of the PIN, the
// Base64 upper-cased). The upper-cased text can't be decrypted, so the gateway encrypts the
// candidates the same way and compares.
package gateway;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Matches an encrypted PIN against the PINs it may hold. */
public class PinCipher {
    public final Cipher cipher;
    public final String salt;

    public PinCipher(String hexSecret, String salt) {
        this.salt = salt;
        try {
            byte[] key = new byte[hexSecret.length() / 2];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) Integer.parseInt(hexSecret.substring(2 * i, 2 * i + 2), 16);
            }
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The PIN as the app sends it: salt + PIN zero-filled to whole blocks, AES, Base64, upper case. */
    public String encrypt(String pin) {
        byte[] plain = (salt + pin).getBytes(StandardCharsets.UTF_8);
        plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
        try {
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain)).toUpperCase();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The key (a secret the gateway issued, the terminal id) under which the known PIN gives the
     * sent text, null when none does. The terminal id is the front of the request's RRN (terminal
     * id, time, counter), so each front of the RRN is tried.
     */
    public static PinCipher keyOf(List<String> secrets, String rrn, String pin, String sent) {
        for (String secret : secrets) {
            for (int end = rrn.length(); end >= 0; end--) {
                PinCipher key = new PinCipher(secret, rrn.substring(0, end));
                if (key.encrypt(pin).equals(sent)) {
                    return key;
                }
            }
        }
        return null;
    }

    /** The PIN of 4 to 6 digits that gives the sent text under this key, "" when none does. */
    public String find(String sent) {
        for (int length = 4; length <= 6; length++) {
            int count = (int) Math.pow(10, length);
            for (int i = 0; i < count; i++) {
                String pin = String.format("%0" + length + "d", i);
                if (encrypt(pin).equals(sent)) {
                    return pin;
                }
            }
        }
        return "";
    }
}
