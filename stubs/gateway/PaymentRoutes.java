// Stand-in for the bank's gateway (payments): a payment sent to the "transaction" path with a
// bill id and an amount (Inquiry Reservation Code and the other payment requests) debits the
// customer's first account after the PIN, and is journaled for a reversal.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentRoutes {
    /** A biller's bill of a customer id: the customer's name, the period, the amount and fee. */
    public static class Bill {
        public String productCode;
        public String billId;
        public String name;
        public String period;
        public long amount;
        public long adminFee;
        public boolean paid;

        public Bill(String productCode, String billId, String name, String period, long amount, long adminFee) {
            this.productCode = productCode;
            this.billId = billId;
            this.name = name;
            this.period = period;
            this.amount = amount;
            this.adminFee = adminFee;
        }
    }

    /**
     * A bill of a biller's product (session.trx.product.code of a product the billers' bills are
     * of) for session.trx.billid: at the node's first step (session.node.type.seq 1, Inquiry
     * Payment) the bill is answered in the displays; at a later step (Pay) the PIN is checked and
     * the bill's amount and fee are debited from the customer's first account, the bill is paid
     * and journaled for a reversal. An unknown or paid bill is refused. False for other products.
     */
    public static boolean bill(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String product = p.getOrDefault("session.trx.product.code", "");
        String billId = p.getOrDefault("session.trx.billid", "");
        boolean billed = false;
        Bill bill = null;
        for (Bill b : bank.bills) {
            billed |= b.productCode.equals(product);
            if (b.productCode.equals(product) && b.billId.equals(billId)) {
                bill = b;
            }
        }
        // A top-up product (of the payment type "2", with denominations and no bills) tops up the
        // mobile number of session.trx.billid.
        Bank.Product topUp = null;
        for (Bank.Product product2 : bank.products) {
            if (!billed && product2.code.equals(product) && "2".equals(product2.type) && !product2.denoms.isEmpty()) {
                topUp = product2;
            }
        }
        if (!billed && topUp == null) {
            return false;
        }
        if (topUp != null) {
            if (!billId.matches("(08|628)[0-9]{7,12}")) {
                throw new Bank.Refusal("14", "Nomor HP tidak valid");
            }
            bill = new Bill(product, billId, topUp.name, topUp.typeName, 0L, 0L);
        }
        if (bill == null) {
            throw new Bank.Refusal("14", "Tagihan tidak ditemukan");
        }
        // A prepaid product (one with denominations) sells the denomination of session.trx.denom.id
        // (or, as the prepaid screen sends it, session.trx.amount) to the meter; its token is issued.
        String[] denom = null;
        for (Bank.Product product2 : bank.products) {
            if (product2.code.equals(product) && !product2.denoms.isEmpty()) {
                String denomId = p.getOrDefault("session.trx.denom.id", "");
                if (denomId.isEmpty()) {
                    denomId = p.getOrDefault("session.trx.amount", "");
                }
                denom = new String[0];
                for (String[] d : product2.denoms) {
                    if (d[0].equals(denomId) || d[2].equals(p.getOrDefault("session.trx.amount", ""))) {
                        denom = d;
                    }
                }
            }
        }
        if (denom != null && denom.length == 0) {
            throw new Bank.Refusal("13", "Denom tidak valid");
        }
        if (denom == null && bill.paid) {
            throw new Bank.Refusal("88", "Tagihan sudah dibayar");
        }
        long amount = denom == null ? bill.amount : Long.parseLong(denom[2]);
        long fee = denom == null ? bill.adminFee : Long.parseLong(denom[3]);
        long total = amount + fee;
        List<Object> displays = new ArrayList<>(List.of(
                Json.obj("info.label", "ID Pelanggan", "info.value", bill.billId),
                Json.obj("info.label", "Nama", "info.value", bill.name),
                Json.obj("info.label", "Periode", "info.value", bill.period)));
        if (denom != null) {
            displays.add(Json.obj("info.label", "Denom", "info.value", denom[1]));
        }
        displays.add(Json.obj("info.label", "Tagihan", "info.value", String.valueOf(amount)));
        displays.add(Json.obj("info.label", "Biaya Admin", "info.value", String.valueOf(fee)));
        displays.add(Json.obj("info.label", "Total", "info.value", String.valueOf(total)));
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        if (step <= 1) {
            reply.put("trx", GatewayStandIn.trx("00", "Tagihan ditemukan"));
            reply.put("displays", displays);
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        Bank.Account from = c.accounts.get(0);
        if (from.balance < total) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= total;
        Bill paid = bill;
        boolean wasPaid = paid.paid;
        paid.paid = denom == null || wasPaid;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        bank.record(rrn, () -> {
            from.balance += total;
            paid.paid = wasPaid;
        });
        if (denom != null && topUp == null) {
            StringBuilder token = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                token.append(i > 0 && i % 4 == 0 ? "-" : "").append(bank.random.nextInt(10));
            }
            displays.add(Json.obj("info.label", "Token", "info.value", token.toString()));
            bank.issuedTokens.add(new String[]{rrn, bill.billId, denom[1], token.toString()});
        }
        displays.add(Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)));
        displays.add(Json.obj("info.label", "RRN", "info.value", rrn));
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", displays);
        return true;
    }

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
