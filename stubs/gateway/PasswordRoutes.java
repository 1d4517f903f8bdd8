// Part of the gateway stand-in (see GatewayStandIn): the password change of ChangePasswordScreen.
package gateway;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/** Change password: an Inquiry Data Mobile of the key "password" that carries the old password. */
public class PasswordRoutes {
    /**
     * With session.data.password.old (Base64) the request changes the customer's password to
     * session.data.values, once the old one matches; false for the other data inquiries.
     */
    public static boolean change(Bank bank, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String old = p.get("session.data.password.old");
        if (old == null || old.isEmpty() || !"1".equals(p.get("session.data.mode"))) {
            return false;
        }
        Bank.Customer c = bank.customer(p);
        if (!c.password().equals(new String(Base64.getDecoder().decode(old), StandardCharsets.UTF_8))) {
            throw new Bank.Refusal("63", "Password lama yang anda masukkan salah");
        }
        c.group("").put("password", p.get("session.data.values"));
        return true;
    }
}
