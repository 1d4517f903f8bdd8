// Stand-in for the bank's gateway (prepaid tokens by meter, with the meter's unsold tokens): the
// purchase that TokenUnsoldScreen drives at the "transaction" path, in three steps.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnsoldTokenRoutes {
    /**
     * A prepaid product's purchase for the meter session.trx.billid (a product with denominations
     * and meters in Bank.bills). Step 1 (session.node.type.seq 1, Inquiry Payment without a
     * denomination) answers the meter's customer in the displays and the meter's unsold tokens
     * (Bank.unsoldTokens: a token the utility issued for a purchase that was reversed) in
     * "unsold" (denom.title, denom.value). Once session.trx.unsold.flag is sent, step 2 answers the
     * chosen token: with flag "1" the unsold token of value session.trx.amount, with "0" the
     * product's denomination of that value; a later step checks the PIN, debits value and fee from
     * the first account, hands the token over (the unsold one, or a new one) and journals it: its
     * reversal leaves the token unsold. An unknown meter, denomination or unsold token is refused.
     * False for other requests (the one-step purchase of PaymentRoutes.bill).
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
        boolean noDenom = p.getOrDefault("session.trx.denom.id", "").isEmpty() && p.getOrDefault("session.trx.amount", "").isEmpty();
        String asked = product + ":" + meter;
        if (step <= 1 && !noDenom) {
            bank.meterInquiries.remove(c.mobileNo);
        }
        if (prepaid == null || !metered || (step <= 1 ? !noDenom : !asked.equals(bank.meterInquiries.get(c.mobileNo)))) {
            return false;
        }
        if (customer == null) {
            throw new Bank.Refusal("14", "Nomor meter tidak ditemukan");
        }
        List<Object> displays = new ArrayList<>(List.of(
                Json.obj("info.label", "ID Pelanggan", "info.value", customer.billId),
                Json.obj("info.label", "Nama", "info.value", customer.name),
                Json.obj("info.label", "Periode", "info.value", customer.period)));
        if (step <= 1) {
            List<Object> unsold = new ArrayList<>();
            for (String[] token : bank.unsoldTokens) {
                if (token[0].equals(product) && token[1].equals(meter)) {
                    unsold.add(Json.obj("denom.title", token[2], "denom.value", token[3]));
                }
            }
            bank.meterInquiries.put(c.mobileNo, asked);
            reply.put("trx", GatewayStandIn.trx("00", "Meter ditemukan"));
            reply.put("displays", displays);
            reply.put("unsold", unsold);
            return true;
        }
        // The token chosen: an unsold one of the meter, or a denomination of the product.
        String value = p.getOrDefault("session.trx.amount", "");
        String[] unsoldToken = null;
        String[] denom = null;
        for (String[] token : bank.unsoldTokens) {
            unsoldToken = unsoldToken == null && token[0].equals(product) && token[1].equals(meter) && token[3].equals(value) ? token : unsoldToken;
        }
        for (String[] d : prepaid.denoms) {
            denom = d[2].equals(value) || d[0].equals(p.getOrDefault("session.trx.denom.id", "")) ? d : denom;
        }
        boolean sellUnsold = "1".equals(flag);
        if (sellUnsold && unsoldToken == null) {
            throw new Bank.Refusal("14", "Token unsold tidak ditemukan");
        }
        if (!sellUnsold && denom == null) {
            throw new Bank.Refusal("13", "Denom tidak valid");
        }
        String title = sellUnsold ? unsoldToken[2] : denom[1];
        long amount = Long.parseLong(sellUnsold ? unsoldToken[3] : denom[2]);
        long fee = denom == null ? 0L : Long.parseLong(denom[3]);
        long total = amount + fee;
        displays.add(Json.obj("info.label", "Denom", "info.value", title));
        displays.add(Json.obj("info.label", "Tagihan", "info.value", String.valueOf(amount)));
        displays.add(Json.obj("info.label", "Biaya Admin", "info.value", String.valueOf(fee)));
        displays.add(Json.obj("info.label", "Total", "info.value", String.valueOf(total)));
        if (step == 2) {
            reply.put("trx", GatewayStandIn.trx("00", "Token ditemukan"));
            reply.put("displays", displays);
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        Bank.Account from = c.accounts.get(0);
        if (from.balance < total) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= total;
        bank.meterInquiries.remove(c.mobileNo);
        String token;
        if (sellUnsold) {
            bank.unsoldTokens.remove(unsoldToken);
            token = unsoldToken[4];
        } else {
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                digits.append(i > 0 && i % 4 == 0 ? "-" : "").append(bank.random.nextInt(10));
            }
            token = digits.toString();
        }
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        String[] sold = {product, meter, title, String.valueOf(amount), token};
        bank.record(rrn, () -> {
            from.balance += total;
            bank.unsoldTokens.add(sold);
        });
        bank.issuedTokens.add(new String[]{rrn, meter, title, token});
        displays.add(Json.obj("info.label", "Token", "info.value", token));
        displays.add(Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)));
        displays.add(Json.obj("info.label", "RRN", "info.value", rrn));
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", displays);
        return true;
    }
}
