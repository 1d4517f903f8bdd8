// Stand-in for the bank's gateway (state revenue, tax by NPWP): the tax data the tax form offers
// (Inquiry Criterias of the tax node) and the payment of a tax (product 050034) at "transaction".
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaxRoutes {
    /** The tax node's type id (session.node.type.id). */
    public static final String NODE = "TAX";
    /** The product of a tax by NPWP (the form's default Billing.Id.Type entry). */
    public static final String PRODUCT = "050034";
    /**
     * The tax data: account code, its description, deposit type, its description, and whether the
     * SK number, the NOP and the end month are asked (each "1" or "0").
     */
    public static final String[][] CODES = {
            {"411121", "PPh Pasal 21", "100", "Masa", "0", "0", "1"},
            {"411121", "PPh Pasal 21", "300", "STP", "1", "0", "1"},
            {"411211", "PPN Dalam Negeri", "100", "Masa", "0", "0", "0"},
    };

    /** The tax node's Inquiry Criterias reply carries the tax data in datas; other nodes' nothing. */
    public static void datas(Map<String, String> p, Map<String, Object> reply) {
        if (!NODE.equals(p.getOrDefault("session.node.type.id", ""))) {
            return;
        }
        List<Object> datas = new ArrayList<>();
        for (String[] code : CODES) {
            datas.add(Json.obj(
                    "criterias", List.of(
                            Json.obj("criteria.name", "kode_akun", "criteria.value", code[0], "criteria.value.desc", code[1]),
                            Json.obj("criteria.name", "kode_jenis_setor", "criteria.value", code[2], "criteria.value.desc", code[3])),
                    "conditions", List.of(
                            Json.obj("cond.name", "no_sk", "cond.enable", code[4], "cond.default.value", ""),
                            Json.obj("cond.name", "nop", "cond.enable", code[5], "cond.default.value", ""),
                            Json.obj("cond.name", "masa_akhir", "cond.enable", code[6], "cond.default.value", ""))));
        }
        reply.put("datas", datas);
    }

    /**
     * A tax (product 050034) of session.trx.amount: at the node's first step (Inquiry Payment) the
     * amount is answered; at a later step (Pay) the PIN is checked and the amount debited from the
     * customer's first account and journaled. An amount of nothing or above the balance is
     * refused. False for other products.
     */
    public static boolean pay(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        if (!PRODUCT.equals(p.getOrDefault("session.trx.product.code", ""))) {
            return false;
        }
        long amount;
        try {
            amount = Long.parseLong(p.getOrDefault("session.trx.amount", ""));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        if (amount <= 0) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        if (step <= 1) {
            reply.put("trx", GatewayStandIn.trx("00", "Pajak ditemukan"));
            reply.put("displays", List.of(Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount))));
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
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
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount)),
                Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)),
                Json.obj("info.label", "RRN", "info.value", rrn)));
        return true;
    }
}
