// Stand-in for the bank's gateway (token reprint): the token a prepaid purchase issued, found again
// by its receipt number (the purchase's RRN) at the "transaction" path.
package gateway;

import java.util.List;
import java.util.Map;

public class TokenRoutes {
    /** The product of the token reprint node (CetakToken). */
    public static final String REPRINT = "PLNTOKEN";
    /** The product of the receipt-number lookup of the token node (CustomerNumberForm's group 0030042). */
    public static final String BY_RECEIPT = "0030042";

    /**
     * The reprint of the token of the receipt session.trx.billid: at the node's first step
     * (Inquiry Payment) the purchase (meter, denomination) is answered; at a later step the PIN is
     * checked and the token is answered again; nothing is debited. An unknown receipt is refused.
     * False for other products.
     */
    public static boolean reprint(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String product = p.getOrDefault("session.trx.product.code", "");
        if (!REPRINT.equals(product) && !BY_RECEIPT.equals(product)) {
            return false;
        }
        String[] issued = null;
        for (String[] token : bank.issuedTokens) {
            issued = token[0].equals(p.getOrDefault("session.trx.billid", "")) ? token : issued;
        }
        if (issued == null) {
            throw new Bank.Refusal("14", "Nomor receipt tidak ditemukan");
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        if (step > 1) {
            bank.checkPin(c, p.get("session.trx.pin"));
        }
        reply.put("trx", GatewayStandIn.trx("00", step > 1 ? "Token dicetak ulang" : "Token ditemukan"));
        reply.put("displays", step > 1
                ? List.of(Json.obj("info.label", "No. Meter", "info.value", issued[1]),
                        Json.obj("info.label", "Denom", "info.value", issued[2]),
                        Json.obj("info.label", "Token", "info.value", issued[3]))
                : List.of(Json.obj("info.label", "No. Meter", "info.value", issued[1]),
                        Json.obj("info.label", "Denom", "info.value", issued[2])));
        return true;
    }
}
