// Part of the gateway stand-in (see GatewayStandIn): the requests of the account screens
// (balances, statements, customer data, cards, loans, deposits), answered from the Bank.
package gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The account screens' transactions on the gateway's transaction path. */
public class AccountRoutes {
    /**
     * Answers the transaction if it is one of the account screens'; false leaves it to the
     * other transactions.
     *   Block PAN (session.trx.card.xid, with session.trx.pin): blocks that card of the customer.
     *   Change Email (session.trx.newemail, with session.trx.pin): the customer's new e-mail.
     *   CIF Info Update (session.trx.cif.info.<key>, with session.trx.pin): the customer's data.
     *   Inquiry CIF Info (no PIN): cif.info, the customer's data as JSON text, beside the
     *   accounts that the gateway's Inquiry Accounts gives.
     *   Inquiry Statement (session.trx.statement.mini, with session.trx.account.no).
     *   Inquiry Balance (session.trx.product.code BALANCE_PRODUCT, with session.trx.pin).
     *   Inquiry Statement of the default account (session.trx.product.code STATEMENT_PRODUCT,
     *   with session.trx.pin).
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        if (updateCif(bank, c, p, reply)) {
            return true;
        }
        if (!p.containsKey("session.trx.pin") && !p.containsKey("session.trx.newpin")) {
            // An inquiry (no PIN) also gets the customer's data; the accounts are answered after.
            reply.put("cif.info", Json.write(cif(c)));
        }
        if ("1".equals(p.get("session.trx.statement.mini"))) {
            statement(c, p.getOrDefault("session.trx.account.no", ""), reply);
            return true;
        }
        if (STATEMENT_PRODUCT.equals(p.get("session.trx.product.code"))) {
            bank.checkPin(c, p.get("session.trx.pin"));
            statement(c, defaultAccount(c).number, reply);
            return true;
        }
        if (BALANCE_PRODUCT.equals(p.get("session.trx.product.code")) && p.getOrDefault("session.trx.billid", "").isEmpty()) {
            balance(bank, c, p.get("session.trx.pin"), reply);
            return true;
        }
        String newEmail = p.get("session.trx.newemail");
        if (newEmail != null) {
            changeEmail(bank, c, newEmail, p.get("session.trx.pin"), p.getOrDefault("session.trx.rrn", ""));
            reply.put("trx", GatewayStandIn.trx("00", "Email berhasil diganti"));
            return true;
        }
        String cardXid = p.get("session.trx.card.xid");
        if (cardXid != null && !cardXid.isEmpty()) {
            blockCard(bank, c, cardXid, p.get("session.trx.pin"), p.getOrDefault("session.trx.rrn", ""));
            reply.put("trx", GatewayStandIn.trx("00", "Kartu berhasil diblokir"));
            return true;
        }
        return false;
    }

    /** Blocks the customer's card after the PIN; a card already blocked or not the customer's is refused. */
    public static void blockCard(Bank bank, Bank.Customer c, String xid, String sentPin, String rrn) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        for (Bank.Card card : c.cards) {
            if (card.xid.equals(xid)) {
                if (card.blocked) {
                    throw new Bank.Refusal("62", "Kartu sudah diblokir");
                }
                card.blocked = true;
                bank.record(rrn, () -> card.blocked = false);
                return;
            }
        }
        throw new Bank.Refusal("56", "Kartu debit tidak ditemukan");
    }

    /** Sets the customer's e-mail after the PIN; an address without '@' is refused. */
    public static void changeEmail(Bank bank, Bank.Customer c, String email, String sentPin, String rrn) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        if (email.indexOf('@') < 1) {
            throw new Bank.Refusal("30", "Format email tidak benar");
        }
        String old = c.email;
        c.email = email;
        bank.record(rrn, () -> c.email = old);
    }

    /** The product code of a balance inquiry (the node's product, as the payment data carries it). */
    public static final String BALANCE_PRODUCT = "BALANCE";

    /** The product code of the default account's statement (InquiryStatementScreen; a guess: no file names it). */
    public static final String STATEMENT_PRODUCT = "STATEMENT";

    /** The account a balance is asked for: the one the customer's (first) debit card draws on, else the first. */
    public static Bank.Account defaultAccount(Bank.Customer c) throws Bank.Refusal {
        String number = c.cards.isEmpty() ? "" : c.cards.get(0).account;
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(number)) {
                return a;
            }
        }
        if (c.accounts.isEmpty()) {
            throw new Bank.Refusal("76", "Rekening tidak ditemukan");
        }
        return c.accounts.get(0);
    }

    /**
     * Inquiry Balance after the PIN: the balance of the default account as the display "Saldo",
     * that account in default.account (its length in two digits and the number, as hex text,
     * under the session key, zero-filled to whole blocks), and every account in infos (product,
     * account, balance).
     */
    public static void balance(Bank bank, Bank.Customer c, String sentPin, Map<String, Object> reply) throws Bank.Refusal {
        bank.checkPin(c, sentPin);
        Bank.Account account = defaultAccount(c);
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("displays", List.of(Json.obj("info.label", "Saldo", "info.value", rupiah(account.balance))));
        String defaultAccount = "";
        if (!c.sessionKey.isEmpty()) {
            StringBuilder hex = new StringBuilder();
            for (char ch : (String.format("%02d", account.number.length()) + account.number).toCharArray()) {
                hex.append(String.format("%02x", (int) ch));
            }
            while (hex.length() % 16 != 0) {
                hex.append('0');
            }
            defaultAccount = GatewayStandIn.aes(c.sessionKey, hex.toString());
        }
        reply.put("default.account", defaultAccount);
        List<Object> infos = new ArrayList<>();
        for (Bank.Account a : c.accounts) {
            infos.add(Json.obj("product", a.type, "account", a.number, "balance", rupiah(a.balance)));
        }
        reply.put("infos", infos);
    }

    /**
     * Inquiry Statement of one of the customer's accounts: its entries as statements (date, flag,
     * desc, also as remark, amount) and as displays (date, time, remark, amount, currency, flag, channel).
     */
    public static void statement(Bank.Customer c, String number, Map<String, Object> reply) throws Bank.Refusal {
        Bank.Account account = null;
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(number)) {
                account = a;
            }
        }
        if (account == null) {
            throw new Bank.Refusal("76", "Rekening tidak ditemukan");
        }
        List<Object> statements = new ArrayList<>();
        List<Object> displays = new ArrayList<>();
        for (String[] e : account.entries) {
            statements.add(Json.obj("date", e[0], "flag", e[1], "desc", e[2], "remark", e[2], "amount", rupiah(Long.parseLong(e[3]))));
            String[] dateTime = (e[0] + " ").split(" ", 2);
            displays.add(Json.obj("info.label", "date", "info.value", dateTime[0]));
            displays.add(Json.obj("info.label", "time", "info.value", dateTime[1].trim()));
            displays.add(Json.obj("info.label", "remark", "info.value", e[2]));
            displays.add(Json.obj("info.label", "amount", "info.value", rupiah(Long.parseLong(e[3]))));
            displays.add(Json.obj("info.label", "currency", "info.value", "IDR"));
            displays.add(Json.obj("info.label", "flag", "info.value", e[1]));
            displays.add(Json.obj("info.label", "channel", "info.value", "MB"));
        }
        reply.put("trx", GatewayStandIn.trx("00", "Sukses"));
        reply.put("statements", statements);
        reply.put("displays", displays);
    }

    /** An amount in rupiah with dots between thousands: 12500000 gives "Rp 12.500.000". */
    public static String rupiah(long amount) {
        return "Rp " + String.format(java.util.Locale.ROOT, "%,d", amount).replace(',', '.');
    }

    /** The customer's data (group "cif" of the customer's data, and the e-mail) by key. */
    public static Map<String, Object> cif(Bank.Customer c) {
        Map<String, Object> data = new java.util.LinkedHashMap<>(c.group("cif"));
        data.put("email", c.email);
        return data;
    }

    /**
     * CIF Info Update after the PIN: each session.trx.cif.info.<key> becomes the customer's
     * <key> (email the customer's e-mail); an empty value or an e-mail without '@' is refused.
     * False when the request carries no such key.
     */
    public static boolean updateCif(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String prefix = "session.trx.cif.info.";
        Map<String, String> values = new java.util.LinkedHashMap<>();
        p.forEach((key, value) -> {
            if (key.startsWith(prefix)) {
                values.put(key.substring(prefix.length()), value);
            }
        });
        if (values.isEmpty()) {
            return false;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getValue().isEmpty()) {
                throw new Bank.Refusal("30", "Data " + e.getKey() + " tidak boleh kosong");
            }
        }
        if (values.containsKey("email") && values.get("email").indexOf('@') < 1) {
            throw new Bank.Refusal("30", "Format email tidak benar");
        }
        Map<String, String> old = new java.util.LinkedHashMap<>(c.group("cif"));
        String oldEmail = c.email;
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getKey().equals("email")) {
                c.email = e.getValue();
            } else {
                c.group("cif").put(e.getKey(), e.getValue());
            }
        }
        bank.record(p.getOrDefault("session.trx.rrn", ""), () -> {
            c.group("cif").clear();
            c.group("cif").putAll(old);
            c.email = oldEmail;
        });
        reply.put("trx", GatewayStandIn.trx("00", "Data berhasil diganti"));
        return true;
    }
}
