// Stand-in for the bank's gateway (prepaid tokens by meter, with the meter's unsold tokens): a token
// the prepaid product issued whose sale didn't stand (its receipt isn't journaled: the purchase was
// reversed) is "unsold"; the meter's Inquiry Payment lists them, and one of them or a new
// denomination is bought, at the "transaction" path.
package gateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnsoldRoutes {
    /**
     * A prepaid product's purchase for the meter session.trx.billid (a product with denominations
     * and meters in Bank.bills). At the node's first step without a denomination (Inquiry Payment)
     * the meter's customer in the displays, its unsold tokens (Bank.issuedTokens whose receipt
     * isn't journaled) in "unsold" (denom.title, denom.value), and the meter as
     * session.trx.nomor.meter. A request with session.trx.unsold.flag is the token chosen: asked
     * without the PIN (at step 1 from the denominations' screen, at step 2 after the listing), paid
     * with it or at a later step. Flag "1": the unsold token of value session.trx.amount; its sale
     * checks the PIN, debits value and fee from the first account, hands the same token over and
     * journals it under its receipt (a reversal leaves it unsold again). Flag "0": the product's
     * denomination of that value, as PaymentRoutes.bill sells it (a new token issued). An unknown
     * meter or unsold token is refused. False for other requests (the prepaid screens' one-step
     * purchase of PaymentRoutes.bill).
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String product = p.getOrDefault("session.trx.product.code", "");
        String meter = p.getOrDefault("session.trx.billid", "");
        String flag = p.get("session.trx.unsold.flag");
        Bank.Product prepaid = null;
        for (Bank.Product candidate : bank.products) {
            prepaid = candidate.code.equals(product) && !candidate.denoms.isEmpty() ? candidate : prepaid;
        }
        boolean metered = false;
        PaymentRoutes.Bill customer = null;
        for (PaymentRoutes.Bill bill : bank.bills) {
            metered |= bill.productCode.equals(product);
            customer = bill.productCode.equals(product) && bill.billId.equals(meter) ? bill : customer;
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        String amount = p.getOrDefault("session.trx.amount", "");
        boolean listing = step <= 1 && amount.isEmpty() && p.getOrDefault("session.trx.denom.id", "").isEmpty();
        if (prepaid == null || !metered || (!listing && flag == null)) {
            return false;
        }
        if (customer == null) {
            throw new Bank.Refusal("14", "Nomor meter tidak ditemukan");
        }
        boolean asking = step <= 1 || (step == 2 && p.getOrDefault("session.trx.pin", "").isEmpty());
        if (!listing && !"1".equals(flag)) {
            // A new denomination: asked as the bill's first step, bought as its later one.
            Map<String, String> asked = new HashMap<>(p);
            if (asking) {
                asked.put("session.node.type.seq", "1");
            }
            return PaymentRoutes.bill(bank, c, asked, reply);
        }
        List<Object> displays = new ArrayList<>(List.of(
                Json.obj("info.label", "ID Pelanggan", "info.value", customer.billId),
                Json.obj("info.label", "Nama", "info.value", customer.name),
                Json.obj("info.label", "Periode", "info.value", customer.period)));
        String[] issued = null;
        String[] denom = null;
        List<Object> unsold = new ArrayList<>();
        for (String[] token : bank.issuedTokens) {
            String[] d = denomOf(prepaid, token);
            if (token[1].equals(meter) && !bank.journal.containsKey(token[0]) && d != null) {
                unsold.add(Json.obj("denom.title", token[2], "denom.value", d[2]));
                if (issued == null && d[2].equals(amount)) {
                    issued = token;
                    denom = d;
                }
            }
        }
        if (listing) {
            reply.put("trx", GatewayStandIn.trx("00", unsold.isEmpty() ? "Tidak ada token unsold" : "Token unsold ditemukan"));
            reply.put("displays", displays);
            reply.put("unsold", unsold);
            // The meter's number as the session keeps it (the screen of a new token reads it).
            reply.put("opcode", Json.obj("variable.updates", List.of(
                    Json.obj("variable.name", "session.trx.nomor.meter", "variable.value", customer.billId))));
            return true;
        }
        if (issued == null) {
            throw new Bank.Refusal("14", "Token unsold tidak ditemukan");
        }
        long value = Long.parseLong(denom[2]);
        long fee = Long.parseLong(denom[3]);
        long total = value + fee;
        displays.add(Json.obj("info.label", "Denom", "info.value", denom[1]));
        displays.add(Json.obj("info.label", "Tagihan", "info.value", String.valueOf(value)));
        displays.add(Json.obj("info.label", "Biaya Admin", "info.value", String.valueOf(fee)));
        displays.add(Json.obj("info.label", "Total", "info.value", String.valueOf(total)));
        if (asking) {
            reply.put("trx", GatewayStandIn.trx("00", "Token unsold ditemukan"));
            reply.put("displays", displays);
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        Bank.Account from = c.accounts.get(0);
        if (from.balance < total) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= total;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        // The token's receipt becomes this sale's: journaled, it is sold; reversed, unsold again.
        issued[0] = rrn;
        bank.record(rrn, () -> from.balance += total);
        displays.add(Json.obj("info.label", "Token", "info.value", issued[3]));
        displays.add(Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)));
        displays.add(Json.obj("info.label", "RRN", "info.value", rrn));
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", displays);
        return true;
    }

    /** The product's denomination (id, title, value, fee) of an issued token, by its title. */
    static String[] denomOf(Bank.Product prepaid, String[] token) {
        for (String[] d : prepaid.denoms) {
            if (d[1].equals(token[2])) {
                return d;
            }
        }
        return null;
    }
}
