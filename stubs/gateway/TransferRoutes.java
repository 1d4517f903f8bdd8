// Part of the gateway stand-in (see GatewayStandIn): transfers, answered from the Bank.
package gateway;

import java.util.List;
import java.util.Map;

/**
 * Inquiry Transfer on the gateway's transaction path: a destination account
 * (session.trx.toaccount.no) and an amount (session.trx.amount) without a bill id. Its step
 * (session.node.type.seq) tells the two requests apart:
 *   1, the inquiry: answers the receiver's name and the fee, nothing moves;
 *   2, the transfer: after the PIN, moves the amount (and the fee) from the customer's account
 *      (session.trx.account.no, else the first) to the destination, journaled for a reversal.
 * A destination of another bank (session.trx.bank.code other than the bank's "Kode Bank") is
 * kept in the Bank's accounts of other banks and costs a fee.
 */
public class TransferRoutes {
    /** The fee of a transfer to another bank. */
    public static final long OTHER_BANK_FEE = 6500;

    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String to = p.getOrDefault("session.trx.toaccount.no", "");
        String amountText = p.getOrDefault("session.trx.amount", "");
        // The account transfer (AccountTransferScreen, TransferConfirmScreen2) sends the customer's
        // own mobile number as bill id, under code 021 (own account, "0000000000") or 029 (another);
        // its first step asks only for the destination's name, without an amount.
        String code = p.getOrDefault("session.trx.code", "");
        boolean byMobile = ("021".equals(code) || "029".equals(code)) && c.mobileNo.equals(p.get("session.trx.billid"));
        boolean nameOnly = (amountText.isEmpty() || "0".equals(amountText)) && "1".equals(p.get("session.node.type.seq"));
        if (to.isEmpty() || (amountText.isEmpty() && !nameOnly && !byMobile)
                || (!p.getOrDefault("session.trx.billid", "").isEmpty() && !byMobile)) {
            return false;
        }
        if (nameOnly) {
            amountText = "0";
        }
        long amount;
        try {
            amount = Long.parseLong(amountText.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        if (amount <= 0 && !nameOnly) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        Bank.Account from = source(c, p.get("session.trx.account.no"));
        String bankCode = p.getOrDefault("session.trx.bank.code", "");
        boolean otherBank = !bankCode.isEmpty() && !bankCode.equals(bank.info.get("Kode Bank"));
        String receiver = null;
        Bank.Account dest = null;
        if (byMobile && "0000000000".equals(to)) {
            // The customer's own account other than the one paid from.
            for (Bank.Account a : c.accounts) {
                if (a != from && dest == null) {
                    dest = a;
                    receiver = c.name;
                }
            }
        } else if (otherBank) {
            dest = bank.otherBankAccounts.get(bankCode + ":" + to);
            receiver = bank.otherBankNames.get(bankCode + ":" + to);
        } else {
            for (Bank.Customer owner : bank.customers) {
                for (Bank.Account a : owner.accounts) {
                    if (a.number.equals(to)) {
                        dest = a;
                        receiver = owner.name;
                    }
                }
            }
        }
        if (dest == null) {
            throw new Bank.Refusal("76", "Rekening tujuan tidak ditemukan");
        }
        if (dest == from) {
            throw new Bank.Refusal("13", "Rekening tujuan sama dengan rekening asal");
        }
        long fee = otherBank ? OTHER_BANK_FEE : 0;
        if ("2".equals(p.get("session.node.type.seq"))) {
            bank.checkPin(c, p.get("session.trx.pin"));
            if (from.balance < amount + fee) {
                throw new Bank.Refusal("51", "Saldo tidak cukup");
            }
            Bank.Account target = dest;
            from.balance -= amount + fee;
            target.balance += amount;
            String rrn = p.getOrDefault("session.trx.rrn", "");
            bank.record(rrn, () -> {
                from.balance += amount + fee;
                target.balance -= amount;
            });
            reply.put("trx", GatewayStandIn.trx("00", "Transfer berhasil"));
            reply.put("displays", List.of(
                    Json.obj("info.label", "Rekening Tujuan", "info.value", to),
                    Json.obj("info.label", "Nama Penerima", "info.value", receiver),
                    Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount)),
                    Json.obj("info.label", "Biaya", "info.value", String.valueOf(fee)),
                    Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)),
                    Json.obj("info.label", "RRN", "info.value", rrn)));
            return true;
        }
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("displays", List.of(
                Json.obj("info.label", "Rekening Tujuan", "info.value", to),
                Json.obj("info.label", "Nama Penerima", "info.value", receiver),
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount)),
                Json.obj("info.label", "Biaya", "info.value", String.valueOf(fee))));
        return true;
    }

    /**
     * Info Bank asked by the interbank screens (session.mode "bankRTGS" and the like): the banks a
     * transfer may go to, in banks (bank.code, bank.name).
     */
    public static void banks(Bank bank, Map<String, String> p, Map<String, Object> reply) {
        if (!p.getOrDefault("session.mode", "").startsWith("bank")) {
            return;
        }
        List<Object> banks = new java.util.ArrayList<>();
        bank.otherBanks.forEach((code, name) -> banks.add(Json.obj("bank.code", code, "bank.name", name)));
        reply.put("banks", banks);
    }

    /** The customer's account of the number, else the customer's first. */
    public static Bank.Account source(Bank.Customer c, String number) throws Bank.Refusal {
        if (c.accounts.isEmpty()) {
            throw new Bank.Refusal("76", "Rekening tidak ditemukan");
        }
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(number)) {
                return a;
            }
        }
        return c.accounts.get(0);
    }
}
