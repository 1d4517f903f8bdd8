// Stand-in for the bank's gateway: the transfer requests (Inquiry Transfer and the transfer it
// confirms), answered from the in-memory Bank.
package gateway;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A transaction request naming session.trx.toaccount.no is a transfer of session.trx.amount from
 * the account the customer's card draws on (else the first account). Without a PIN it is the
 * inquiry: the receiver's name and the fee, nothing moves. With session.trx.pin it is posted: the
 * PIN is checked, an amount plus fee above the balance is refused, and the money moves, journaled
 * under session.trx.rrn so a reversal undoes it.
 */
public class TransferRoutes {
    /** The fee for a transfer to another bank (session.trx.bank.code other than the bank's own). */
    public static final long OTHER_BANK_FEE = 6_500L;
    public static final String OWN_BANK_CODE = "000";

    /** Answers a transfer; false when the request is not one. */
    public static boolean transfer(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String to = p.getOrDefault("session.trx.toaccount.no", "");
        if (to.isEmpty()) {
            return false;
        }
        long amount;
        try {
            amount = Long.parseLong(p.getOrDefault("session.trx.amount", "").replace(".", ""));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("13", "Jumlah transfer tidak valid");
        }
        if (amount <= 0) {
            throw new Bank.Refusal("13", "Jumlah transfer tidak valid");
        }
        Bank.Account from = source(c);
        String bankCode = p.getOrDefault("session.trx.bank.code", "");
        boolean otherBank = !bankCode.isEmpty() && !OWN_BANK_CODE.equals(bankCode);
        long fee = otherBank ? OTHER_BANK_FEE : 0;
        Bank.Account target = null;
        Bank.Customer receiver = null;
        if (!otherBank) {
            for (Bank.Customer owner : bank.customers) {
                for (Bank.Account a : owner.accounts) {
                    if (a.number.equals(to)) {
                        target = a;
                        receiver = owner;
                    }
                }
            }
            if (target == null) {
                throw new Bank.Refusal("76", "Rekening tujuan tidak ditemukan");
            }
            if (target == from) {
                throw new Bank.Refusal("77", "Rekening tujuan sama dengan rekening asal");
            }
        }
        String name = receiver != null ? receiver.name : "PENERIMA " + bankCode + " " + to;
        String pin = p.get("session.trx.pin");
        if (pin != null && !pin.isEmpty()) {
            bank.checkPin(c, pin);
            if (amount + fee > from.balance) {
                throw new Bank.Refusal("51", "Saldo tidak mencukupi");
            }
            Bank.Account credited = target;
            from.balance -= amount + fee;
            if (credited != null) {
                credited.balance += amount;
            }
            bank.record(p.getOrDefault("session.trx.rrn", ""), () -> {
                from.balance += amount + fee;
                if (credited != null) {
                    credited.balance -= amount;
                }
            });
        }
        Map<String, String> shown = new LinkedHashMap<>();
        shown.put("Rekening Asal", from.number);
        shown.put("Rekening Tujuan", to);
        shown.put("Nama Penerima", name);
        shown.put("Jumlah", String.valueOf(amount));
        shown.put("Biaya", String.valueOf(fee));
        reply.put("trx", GatewayStandIn.trx("00", pin != null && !pin.isEmpty() ? "Transfer berhasil" : "Sukses"));
        reply.put("toaccount.name", name);
        reply.put("fee", String.valueOf(fee));
        reply.put("flag.show.reciept", false);
        reply.put("displays", GatewayStandIn.displays(shown));
        return true;
    }

    /** The account the customer's first card draws on, else the first account. */
    public static Bank.Account source(Bank.Customer c) throws Bank.Refusal {
        String drawn = c.cards.isEmpty() ? "" : c.cards.get(0).account;
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(drawn)) {
                return a;
            }
        }
        if (c.accounts.isEmpty()) {
            throw new Bank.Refusal("76", "Rekening tidak ditemukan");
        }
        return c.accounts.get(0);
    }
}
