// Stand-in for the bank's gateway (unsold electricity tokens): a token the prepaid product issued
// whose sale didn't stand (its purchase was reversed, or never journaled) is "unsold"; it is listed
// with the meter's Inquiry Payment and can be bought again, at the "transaction" path.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnsoldRoutes {
    /**
     * For the meter (session.trx.billid) of a prepaid product (one with denominations and the
     * meter among its bills): at the node's first step without a denomination (Inquiry Payment of
     * the unsold-token screen) the meter and its unsold tokens ("unsold": denom.title, denom.value),
     * the meter also as session.trx.nomor.meter;
     * at step 2 without a PIN, with an unsold token's value as session.trx.amount, that token's
     * purchase in the displays; at a later step of an unsold purchase (session.trx.unsold.flag 1)
     * the PIN is checked, value and fee are debited and journaled, and the same token is answered.
     * A value of no unsold token is refused. False for every other request.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String product = p.getOrDefault("session.trx.product.code", "");
        String meter = p.getOrDefault("session.trx.billid", "");
        Bank.Product prepaid = null;
        for (Bank.Product candidate : bank.products) {
            prepaid = candidate.code.equals(product) && !candidate.denoms.isEmpty() ? candidate : prepaid;
        }
        PaymentRoutes.Bill bill = null;
        for (PaymentRoutes.Bill b : bank.bills) {
            bill = b.productCode.equals(product) && b.billId.equals(meter) ? b : bill;
        }
        if (prepaid == null || bill == null) {
            return false;
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        String amount = p.getOrDefault("session.trx.amount", "");
        boolean denomGiven = !amount.isEmpty() || !p.getOrDefault("session.trx.denom.id", "").isEmpty();
        boolean pinGiven = !p.getOrDefault("session.trx.pin", "").isEmpty();
        List<Object> displays = new ArrayList<>(List.of(
                Json.obj("info.label", "No. Meter", "info.value", bill.billId),
                Json.obj("info.label", "Nama", "info.value", bill.name),
                Json.obj("info.label", "Tarif/Daya", "info.value", bill.period)));
        if (step <= 1 && !denomGiven) {
            List<Object> unsold = new ArrayList<>();
            for (String[] token : bank.issuedTokens) {
                String[] denom = denomOf(prepaid, token);
                if (token[1].equals(meter) && !bank.journal.containsKey(token[0]) && denom != null) {
                    unsold.add(Json.obj("denom.title", token[2], "denom.value", denom[2]));
                }
            }
            reply.put("trx", GatewayStandIn.trx("00", unsold.isEmpty() ? "Tidak ada token unsold" : "Token unsold ditemukan"));
            reply.put("displays", displays);
            reply.put("unsold", unsold);
            // The meter's number as the session keeps it (the screen of a new token reads it).
            reply.put("opcode", Json.obj("variable.updates", List.of(
                    Json.obj("variable.name", "session.trx.nomor.meter", "variable.value", bill.billId))));
            return true;
        }
        boolean buying = step >= 3 && "1".equals(p.get("session.trx.unsold.flag"));
        if (!(step == 2 && !pinGiven && denomGiven) && !buying) {
            return false;
        }
        String[] issued = null;
        String[] denom = null;
        for (String[] token : bank.issuedTokens) {
            String[] d = denomOf(prepaid, token);
            if (issued == null && token[1].equals(meter) && !bank.journal.containsKey(token[0]) && d != null && d[2].equals(amount)) {
                issued = token;
                denom = d;
            }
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
        if (!buying) {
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
