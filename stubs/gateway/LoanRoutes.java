// Part of the gateway stand-in (see GatewayStandIn): the customers' loans and time deposits,
// answered from the Bank.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The loan and deposit screens' transactions on the gateway's transaction path. */
public class LoanRoutes {
    /** The product code of Inquiry Loan (LoanInquiryScreen; a guess: no file names it). */
    public static final String LOAN_PRODUCT = "LOAN";

    /** The product code of Inquiry Deposito (DepositScreen; a guess: no file names it). */
    public static final String DEPOSIT_PRODUCT = "DEPOSITO";

    /** A customer's time deposit: its account, product (its term) and amount. */
    public static class Deposit {
        public String account;
        public String product;
        public long amount;

        public Deposit(String account, String product, long amount) {
            this.account = account;
            this.product = product;
            this.amount = amount;
        }
    }

    /** A customer's loan: its account, product, what is still owed, the monthly instalment and its due date. */
    public static class Loan {
        public String account;
        public String product;
        public long outstanding;
        public long instalment;
        public String dueDate;

        public Loan(String account, String product, long outstanding, long instalment, String dueDate) {
            this.account = account;
            this.product = product;
            this.outstanding = outstanding;
            this.instalment = instalment;
            this.dueDate = dueDate;
        }
    }

    /**
     * Loan Info: session.trx.billid is one of the customer's loans; the reply's displays give its
     * product, account, what is owed, the instalment and its due date. Else Inquiry Loan
     * (session.trx.product.code LOAN_PRODUCT) or Inquiry Deposito (DEPOSIT_PRODUCT), with
     * session.trx.pin. False for any other request.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String billId = p.getOrDefault("session.trx.billid", "");
        for (Loan loan : c.loans) {
            if (loan.account.equals(billId)) {
                List<Object> displays = new ArrayList<>();
                displays.add(Json.obj("info.label", "Produk", "info.value", loan.product));
                displays.add(Json.obj("info.label", "No Rekening", "info.value", loan.account));
                displays.add(Json.obj("info.label", "Jumlah Terhutang", "info.value", AccountRoutes.rupiah(loan.outstanding)));
                displays.add(Json.obj("info.label", "Angsuran", "info.value", AccountRoutes.rupiah(loan.instalment)));
                displays.add(Json.obj("info.label", "Jatuh Tempo", "info.value", loan.dueDate));
                reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
                reply.put("displays", displays);
                return true;
            }
        }
        if (LOAN_PRODUCT.equals(p.get("session.trx.product.code"))) {
            loans(bank, c, p.get("session.trx.pin"), reply);
            return true;
        }
        if (DEPOSIT_PRODUCT.equals(p.get("session.trx.product.code"))) {
            deposits(bank, c, p.get("session.trx.pin"), reply);
            return true;
        }
        return false;
    }

    /**
     * Inquiry Deposito after the PIN: the customer's time deposits in infos (amount, product.name,
     * account); a customer without one is refused.
     */
    public static void deposits(Bank bank, Bank.Customer c, String sentPin, Map<String, Object> reply) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        if (c.deposits.isEmpty()) {
            throw new Bank.Refusal("76", "Deposito tidak ditemukan");
        }
        List<Object> infos = new ArrayList<>();
        for (Deposit d : c.deposits) {
            infos.add(Json.obj("amount", AccountRoutes.rupiah(d.amount), "product.name", d.product, "account", d.account));
        }
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("infos", infos);
    }

    /**
     * Inquiry Loan after the PIN: the customer's loans in infos (amount owed, product.name,
     * account); a customer without one is refused.
     */
    public static void loans(Bank bank, Bank.Customer c, String sentPin, Map<String, Object> reply) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        if (c.loans.isEmpty()) {
            throw new Bank.Refusal("76", "Pinjaman tidak ditemukan");
        }
        List<Object> infos = new ArrayList<>();
        for (Loan loan : c.loans) {
            infos.add(Json.obj("amount", AccountRoutes.rupiah(loan.outstanding), "product.name", loan.product, "account", loan.account));
        }
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("infos", infos);
    }
}
