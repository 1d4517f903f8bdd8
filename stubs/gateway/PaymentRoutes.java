// Stand-in for the bank's gateway (payments): a payment sent to the "transaction" path with a
// bill id and an amount (Inquiry Reservation Code and the other payment requests) debits the
// customer's first account after the PIN, and is journaled for a reversal.
package gateway;

import java.util.List;
import java.util.Map;

public class PaymentRoutes {
    /**
     * Pays session.trx.billid of session.trx.product.code for session.trx.amount from the
     * customer's first account; the receipt's displays name the bill, the amount, the RRN and the
     * balance left. False for a request that isn't a payment.
     */
    public static boolean pay(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String billId = p.getOrDefault("session.trx.billid", "");
        String amountText = p.getOrDefault("session.trx.amount", "");
        if (billId.isEmpty() || amountText.isEmpty()) {
            return false;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        long amount;
        try {
            amount = Long.parseLong(amountText.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        if (amount <= 0) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        Bank.Account from = c.accounts.get(0);
        if (from.balance < amount) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= amount;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        bank.record(rrn, () -> from.balance += amount);
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", List.of(
                Json.obj("info.label", "Produk", "info.value", p.getOrDefault("session.trx.product.code", "")),
                Json.obj("info.label", "Kode", "info.value", billId),
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount)),
                Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)),
                Json.obj("info.label", "RRN", "info.value", rrn)));
        return true;
    }
}
