// Stand-in for the bank's gateway (state revenue billing codes): Generate Billing Code at
// "transaction" makes a billing code for a tax, which is then a bill to pay by its code.
package gateway;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingRoutes {
    /** The stand-in's product of the bills that billing codes stand for. */
    public static final String PRODUCT = "MPNG2";
    /** Days a billing code may be paid in. */
    public static final int DAYS_VALID = 7;

    /** Each bank's billing codes, by code. */
    public static final Map<Bank, Map<String, PaymentRoutes.Bill>> codes = new WeakHashMap<>();

    public static synchronized Map<String, PaymentRoutes.Bill> codes(Bank bank) {
        return codes.computeIfAbsent(bank, b -> new HashMap<>());
    }

    /**
     * A request for a billing code (session.trx.id.flag, the tax's billing type + 2) of the tax of
     * session.trx.amount: the code is "0" (a tax's), the flag's last digit and the bank's count of
     * codes in 13 digits; it is kept as a bill of the customer's and answered in the displays and
     * as session.trx.billid, the flag cleared. The inquiry or payment of a code (its code as
     * session.trx.billid, whatever product the app mapped it to) goes to the bill, as
     * PaymentRoutes.bill pays a biller's bill. No amount is refused. False for other requests.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        PaymentRoutes.Bill bill = codes(bank).get(p.getOrDefault("session.trx.billid", ""));
        if (bill != null) {
            Map<String, String> payment = new HashMap<>(p);
            payment.put("session.trx.product.code", bill.productCode);
            return PaymentRoutes.bill(bank, c, payment, reply);
        }
        String flag = p.getOrDefault("session.trx.id.flag", "");
        if (flag.isEmpty()) {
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
        String code;
        synchronized (BillingRoutes.class) {
            code = String.format("0%s%013d", flag.substring(flag.length() - 1), codes(bank).size() + 1);
            String until = LocalDate.now().plusDays(DAYS_VALID).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            PaymentRoutes.Bill generated = new PaymentRoutes.Bill(PRODUCT, code, c.name, "Kode Billing s.d. " + until, amount, 0L);
            codes(bank).put(code, generated);
            bank.bills.add(generated);
            reply.put("trx", GatewayStandIn.trx("00", "Kode billing berhasil dibuat"));
            reply.put("displays", List.of(
                    Json.obj("info.label", "Kode Billing", "info.value", code),
                    Json.obj("info.label", "Jumlah", "info.value", String.valueOf(amount)),
                    Json.obj("info.label", "Masa Aktif", "info.value", until)));
        }
        reply.put("opcode", Json.obj("variable.updates", List.of(
                QrRoutes.update("session.trx.billid", code),
                QrRoutes.update("session.trx.id.flag", ""))));
        return true;
    }
}
