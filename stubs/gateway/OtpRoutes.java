// Part of the gateway stand-in (see GatewayStandIn): the OTP tokens a bank has issued to its
// customers, and the Revoke OTP transaction of OtpRevokeScreen.
package gateway;

import java.util.HashMap;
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
}
