// Part of the gateway stand-in (see GatewayStandIn): the OTP tokens a bank has issued to its
// customers, the Revoke OTP transaction of OtpRevokeScreen, and Inquiry OTP (sendotp) of the OTP
// screens: an OTP requested for a mobile number, an OTP typed with the PIN checked.
package gateway;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The issued OTPs of each bank (OTP to its customer and its key) and their revocation. */
public class OtpRoutes {
    public static final Map<Bank, Map<String, String[]>> issued = new WeakHashMap<>();

    /** The bank's OTPs: OTP to {customer's mobile number, field.otp.elmk}. */
    public static synchronized Map<String, String[]> otps(Bank bank) {
        return issued.computeIfAbsent(bank, b -> new HashMap<>());
    }

    /** Issues an OTP with its key to the customer. */
    public static void issue(Bank bank, Bank.Customer c, String otp, String elmk) {
        otps(bank).put(otp, new String[]{c.mobileNo, elmk});
    }

    /**
     * Revoke OTP (session.trx.otp with session.trx.field.otp.elmk): removes the customer's OTP; an
     * OTP not issued to the customer, or with another key, is refused. False for other transactions.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String otp = p.get("session.trx.otp");
        if (otp == null) {
            return false;
        }
        String[] token = otps(bank).get(otp);
        if (token == null || !token[0].equals(c.mobileNo)) {
            throw new Bank.Refusal("76", "OTP tidak ditemukan");
        }
        if (!token[1].equals(p.getOrDefault("session.trx.field.otp.elmk", ""))) {
            throw new Bank.Refusal("63", "Kunci OTP tidak sesuai");
        }
        otps(bank).remove(otp);
        reply.put("trx", GatewayStandIn.trx("00", "OTP berhasil dihapus"));
        reply.put("displays", GatewayStandIn.displays(Map.of("OTP", otp)));
        return true;
    }

    /** The session secrets the gateway has handed out (system variables), by bank. */
    public static final Map<Bank, List<String>> secrets = new WeakHashMap<>();

    public static synchronized List<String> secrets(Bank bank) {
        return secrets.computeIfAbsent(bank, b -> new ArrayList<>());
    }

    /**
     * Inquiry OTP (sendotp). A request (session.otp.action.type OTP.Request, or no OTP sent) issues
     * a new six-digit OTP to the customer's mobile number and records it. Else session.trx.otp
     * must be the code of an OTP issued to the customer, and session.trx.pin the customer's PIN as
     * the OTP screen sends it: the OTP is then used up; either refused keeps it.
     */
    public static void inquiry(Bank bank, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        Bank.Customer c = bank.customer(p);
        String sentOtp = p.getOrDefault("session.trx.otp", "");
        if ("OTP.Request".equals(p.get("session.otp.action.type")) || sentOtp.isEmpty()) {
            String otp = String.format("%06d", bank.random.nextInt(1_000_000));
            byte[] key = new byte[8];
            bank.random.nextBytes(key);
            issue(bank, c, otp, Bank.hex(key));
            String mobile = c.mobileNo;
            reply.put("trx", GatewayStandIn.trx("00", "OTP telah dikirim ke nomor "
                    + mobile.substring(0, 4) + "****" + mobile.substring(Math.max(4, mobile.length() - 4))));
            return;
        }
        String found = null;
        for (Map.Entry<String, String[]> token : otps(bank).entrySet()) {
            if (token.getValue()[0].equals(c.mobileNo) && otpCode(token.getKey()).equalsIgnoreCase(sentOtp)) {
                found = token.getKey();
            }
        }
        if (found == null) {
            throw new Bank.Refusal("81", "OTP yang anda masukkan salah");
        }
        if (!pinMatches(bank, c, p.getOrDefault("session.trx.pin", ""), p.getOrDefault("session.trx.rrn", ""))) {
            throw new Bank.Refusal("55", "PIN yang anda masukkan salah");
        }
        otps(bank).remove(found);
        reply.put("trx", GatewayStandIn.trx("00", "OTP dan PIN benar"));
    }

    /** An OTP as the app sends it: SHA-256 (hex) of its length in two digits and itself, zero-filled to 16. */
    public static String otpCode(String otp) {
        StringBuilder text = new StringBuilder(String.format("%02d", otp.length()) + otp);
        while (text.length() < 16) {
            text.append('0');
        }
        try {
            return Bank.hex(MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The PIN as the OTP screen sends it: AES under a session secret of the gateway, of the
     * terminal id followed by the PIN, upper-cased. The terminal id is how the request's RRN starts
     * (terminal id, time, counter), so each start of it is tried.
     */
    public static boolean pinMatches(Bank bank, Bank.Customer c, String sent, String rrn) {
        for (String secret : secrets(bank)) {
            for (int i = 0; i <= rrn.length(); i++) {
                if (GatewayStandIn.aes(secret, rrn.substring(0, i) + c.pin).equalsIgnoreCase(sent)) {
                    return true;
                }
            }
        }
        return false;
    }
}
