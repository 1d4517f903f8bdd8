// Part of the gateway stand-in (see GatewayStandIn): what the log-in (LoginController) reads from
// its reply, and Update Default Account.
package gateway;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The log-in's reply and the default account the log-in sets. */
public class LoginRoutes {
    /**
     * The customer's data in the log-in's reply: last.login (before this one), the cards
     * (card.xid, card.alias, card.panmask), and the default account (the account the first card
     * draws on) and e-mail address wrapped as the app unwraps them (see wrap).
     */
    public static void loginReply(Bank.Customer c, String lastLogin, Map<String, Object> reply) {
        reply.put("last.login", lastLogin);
        List<Object> cards = new ArrayList<>();
        for (Bank.Card card : c.cards) {
            cards.add(Json.obj("card.xid", card.xid, "card.alias", card.alias, "card.panmask", card.panMask()));
        }
        reply.put("cards", cards);
        reply.put("account.default", c.cards.isEmpty() ? "" : wrap(c.cards.get(0).account));
        reply.put("email", c.email.isEmpty() ? "" : wrap(c.email));
    }

    /**
     * A value as the log-in unwraps it: its length in two digits and the value, written in hex,
     * filled with '0' to whole AES blocks, then AES under the shared key (WRAP_KEY) in Base64.
     */
    public static String wrap(String value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : String.format("%02d%s", value.length(), value).getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        while (hex.length() % 16 != 0) {
            hex.append('0');
        }
        return GatewayStandIn.aes(GatewayStandIn.WRAP_KEY, hex.toString());
    }

    /**
     * Update Default Account (session.trx.account.default.set): the customer's first card draws on
     * that account from now on; an account that is not the customer's is refused.
     */
    public static boolean updateDefaultAccount(Bank bank, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        Bank.Customer c = bank.customer(p);
        String account = p.getOrDefault("session.trx.account.default.set", "");
        boolean own = false;
        for (Bank.Account a : c.accounts) {
            own |= a.number.equals(account);
        }
        if (!own) {
            throw new Bank.Refusal("76", "Rekening tidak ditemukan");
        }
        if (c.cards.isEmpty()) {
            throw new Bank.Refusal("56", "Kartu debit tidak ditemukan");
        }
        c.cards.get(0).account = account;
        reply.put("trx", GatewayStandIn.trx("00", "Rekening utama telah diubah"));
        return true;
    }
}
