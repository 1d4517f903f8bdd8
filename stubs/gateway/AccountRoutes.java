// Part of the gateway stand-in (see GatewayStandIn): the requests of the account screens
// (balances, statements, customer data, cards, loans, deposits), answered from the Bank.
package gateway;

import java.util.Map;

/** The account screens' transactions on the gateway's transaction path. */
public class AccountRoutes {
    /**
     * Answers the transaction if it is one of the account screens'; false leaves it to the
     * other transactions.
     *   Block PAN (session.trx.card.xid, with session.trx.pin): blocks that card of the customer.
     *   Change Email (session.trx.newemail, with session.trx.pin): the customer's new e-mail.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String newEmail = p.get("session.trx.newemail");
        if (newEmail != null) {
            changeEmail(bank, c, newEmail, p.get("session.trx.pin"), p.getOrDefault("session.trx.rrn", ""));
            reply.put("trx", GatewayStandIn.trx("00", "Email berhasil diganti"));
            return true;
        }
        String cardXid = p.get("session.trx.card.xid");
        if (cardXid != null && !cardXid.isEmpty()) {
            blockCard(bank, c, cardXid, p.get("session.trx.pin"), p.getOrDefault("session.trx.rrn", ""));
            reply.put("trx", GatewayStandIn.trx("00", "Kartu berhasil diblokir"));
            return true;
        }
        return false;
    }

    /** Blocks the customer's card after the PIN; a card already blocked or not the customer's is refused. */
    public static void blockCard(Bank bank, Bank.Customer c, String xid, String sentPin, String rrn) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        for (Bank.Card card : c.cards) {
            if (card.xid.equals(xid)) {
                if (card.blocked) {
                    throw new Bank.Refusal("62", "Kartu sudah diblokir");
                }
                card.blocked = true;
                bank.record(rrn, () -> card.blocked = false);
                return;
            }
        }
        throw new Bank.Refusal("56", "Kartu debit tidak ditemukan");
    }

    /** Sets the customer's e-mail after the PIN; an address without '@' is refused. */
    public static void changeEmail(Bank bank, Bank.Customer c, String email, String sentPin, String rrn) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        if (email.indexOf('@') < 1) {
            throw new Bank.Refusal("30", "Format email tidak benar");
        }
        String old = c.email;
        c.email = email;
        bank.record(rrn, () -> c.email = old);
    }
}
