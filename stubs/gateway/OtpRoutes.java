// Part of the gateway stand-in (see GatewayStandIn): the OTP tokens a bank has issued to its
// customers, the Revoke OTP transaction of OtpRevokeScreen, and Inquiry OTP (sendotp) of the OTP
// screens: an OTP requested for a mobile number, an OTP typed with the PIN checked; Inquiry Token
// List of TokenListScreen: the customer's OTP tokens.
package gateway;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The issued OTPs of each bank (OTP to its customer and its key) and their revocation. */
public class OtpRoutes {
    public static final Map<Bank, Map<String, String[]>> issued = new WeakHashMap<>();

    /**
     * The bank's OTPs, in the order issued: OTP to {customer's mobile number, field.otp.elmk,
     * field.code.trx, code.trx.name, expiry.timestamp}.
     */
    public static synchronized Map<String, String[]> otps(Bank bank) {
        return issued.computeIfAbsent(bank, b -> new LinkedHashMap<>());
    }

    /** How long an OTP holds once issued (a guess: no file names it). */
    public static final long VALIDITY_MILLIS = 5 * 60 * 1000;

    /** Issues an OTP with its key to the customer (one of the OTP screens: no transaction). */
    public static void issue(Bank bank, Bank.Customer c, String otp, String elmk) {
        issue(bank, c, otp, elmk, "", "OTP");
    }

    /** Issues an OTP token with its key to the customer for a transaction (its code and name). */
    public static void issue(Bank bank, Bank.Customer c, String otp, String elmk, String code, String name) {
        String expiry = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(System.currentTimeMillis() + VALIDITY_MILLIS));
        otps(bank).put(otp, new String[]{c.mobileNo, elmk, code, name, expiry});
    }

    /** The product code of Inquiry Token List (TokenListScreen; a guess: no file names it). */
    public static final String TOKEN_LIST_PRODUCT = "OTPLIST";

    /**
     * Inquiry Token List (session.trx.product.code TOKEN_LIST_PRODUCT) after the PIN: the
     * customer's OTP tokens in infos (otp, field.otp.elmk, field.code.trx, code.trx.name,
     * expiry.timestamp), as Revoke OTP takes them back; a customer with none is refused. False for
     * other requests.
     */
    public static boolean tokenList(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        if (!TOKEN_LIST_PRODUCT.equals(p.get("session.trx.product.code"))) {
            return false;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        List<Object> infos = new ArrayList<>();
        for (Map.Entry<String, String[]> token : otps(bank).entrySet()) {
            String[] t = token.getValue();
            if (t[0].equals(c.mobileNo)) {
                infos.add(Json.obj("otp", token.getKey(), "field.otp.elmk", t[1], "field.code.trx", t[2],
                        "code.trx.name", t[3], "expiry.timestamp", t[4]));
            }
        }
        if (infos.isEmpty()) {
            throw new Bank.Refusal("76", "Token OTP tidak ditemukan");
        }
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("infos", infos);
        return true;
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
