// Stand-in for the bank's gateway (virtual accounts): the inquiry and payment of a merchant's
// virtual account number (session.trx.va.no) at the "transaction" path.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VaRoutes {
    /** A virtual account a merchant issued: its holder and the amount due (0: any amount). */
    public static class VirtualAccount {
        public String number;
        public String name;
        public long amount;
        public boolean paid;

        public VirtualAccount(String number, String name, long amount) {
            this.number = number;
            this.name = name;
            this.amount = amount;
        }
    }

    /**
     * A request with session.trx.va.no: at the node's first step (session.node.type.seq 1,
     * Inquiry Payment) the account is answered in the displays, the first the inquiry's result
     * code (1: the amount is due, 2: the customer types it); at a later step (Pay) the PIN is
     * checked and the amount (the one due, else session.trx.amount) is debited from the
     * customer's first account and journaled for a reversal. An unknown or paid account, an
     * amount of nothing or more than the balance is refused. False for other requests.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String number = p.getOrDefault("session.trx.va.no", "");
        if (number.isEmpty()) {
            return false;
        }
        VirtualAccount va = null;
        for (VirtualAccount account : bank.virtualAccounts) {
            va = account.number.equals(number) ? account : va;
        }
        if (va == null) {
            throw new Bank.Refusal("14", "Virtual Account tidak ditemukan");
        }
        if (va.paid) {
            throw new Bank.Refusal("88", "Tagihan sudah dibayar");
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        if (step <= 1) {
            List<Object> displays = new ArrayList<>(List.of(
                    Json.obj("info.label", "Kode", "info.value", va.amount > 0 ? "1" : "2"),
                    Json.obj("info.label", "Nama", "info.value", va.name),
                    Json.obj("info.label", "No. Virtual Account", "info.value", va.number)));
            if (va.amount > 0) {
                displays.add(Json.obj("info.label", "Jumlah", "info.value", String.valueOf(va.amount)));
            }
            reply.put("trx", GatewayStandIn.trx("00", "Virtual Account ditemukan"));
            reply.put("displays", displays);
            reply.put("opcode", "{\"variable.updates\":[]}");
            return true;
        }
        return pay(bank, c, p, reply, va, 0);
    }

    /**
     * The payment of a virtual account after the PIN: the amount (the one due, else
     * session.trx.amount) and the fee are debited from the customer's first account and journaled.
     */
    static boolean pay(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply, VirtualAccount va, long fee) throws Bank.Refusal {
        bank.checkPin(c, p.get("session.trx.pin"));
        long amount = va.amount;
        if (amount == 0) {
            try {
                amount = Long.parseLong(p.getOrDefault("session.trx.amount", ""));
            } catch (NumberFormatException e) {
                throw new Bank.Refusal("13", "Jumlah tidak valid");
            }
        }
        if (amount <= 0) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        Bank.Account from = c.accounts.get(0);
        if (from.balance < amount + fee) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        long debit = amount + fee;
        VirtualAccount paid = va;
        from.balance -= debit;
        paid.paid = va.amount > 0;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        bank.record(rrn, () -> {
            from.balance += debit;
            paid.paid = false;
        });
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", List.of(
                Json.obj("info.label", "Nama", "info.value", va.name),
                Json.obj("info.label", "No. Virtual Account", "info.value", va.number),
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(debit)),
                Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)),
                Json.obj("info.label", "RRN", "info.value", rrn)));
        return true;
    }

    /** The fee of a virtual account paid as a transfer (Inquiry Transfer). */
    public static final long TRANSFER_FEE = 2500;

    /**
     * Inquiry Transfer to a virtual account (session.trx.toaccount.no names one, VaInquiryScreen):
     * at the first step the account goes back as session updates (session.trx.va.type "P",
     * session.trx.va.payment.type "O" for an open amount, "C" for an amount due; its description,
     * number, name, and the fee in hundredths as session.trx.va.trx.amount.2); at a later step
     * (Pay) the typed amount (session.trx.amount; for an amount due, that amount exactly) and the
     * fee are paid after the PIN. False when the destination is no virtual account.
     */
    public static boolean transfer(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String number = p.getOrDefault("session.trx.toaccount.no", "");
        VirtualAccount va = null;
        for (VirtualAccount account : bank.virtualAccounts) {
            va = account.number.equals(number) ? account : va;
        }
        if (va == null || !p.getOrDefault("session.trx.va.no", "").isEmpty()) {
            return false;
        }
        if (va.paid) {
            throw new Bank.Refusal("88", "Tagihan sudah dibayar");
        }
        if ("1".equals(p.getOrDefault("session.node.type.seq", "1"))) {
            List<Object> updates = new ArrayList<>();
            String[][] values = {
                    {"session.trx.va.type", "P"},
                    {"session.trx.va.payment.type", va.amount > 0 ? "C" : "O"},
                    {"session.trx.va.type.desc", va.amount > 0 ? "Tagihan" : "Bebas"},
                    {"session.trx.va.number", va.number},
                    {"session.trx.va.name", va.name},
                    {"session.trx.va.trx.amount.2", String.valueOf(TRANSFER_FEE * 100)}};
            for (String[] value : values) {
                updates.add(Json.obj("variable.name", value[0], "variable.value", value[1]));
            }
            reply.put("trx", GatewayStandIn.trx("00", "Virtual Account ditemukan"));
            reply.put("opcode", Json.obj("variable.updates", updates));
            return true;
        }
        if (va.amount > 0 && !String.valueOf(va.amount).equals(p.getOrDefault("session.trx.amount", ""))) {
            throw new Bank.Refusal("13", "Jumlah tidak sesuai tagihan");
        }
        return pay(bank, c, p, reply, va, TRANSFER_FEE);
    }
}
