// Part of the gateway stand-in (see GatewayStandIn): QRIS payments. Inquiry Payment By QRIS
// (path qris, session.trx.qris.service Parse) reads the merchant from the QR payload
// (session.trx.qris.data, Base64); at the transaction path a payment of a QRIS payload debits the
// amount and tip after the PIN, and a later step looks its status up by its reference. Inquiry QR
// Code Data (path InquiryQrCodeData) gives the customer's own receive-payment QR text.
package gateway;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QrRoutes {
    /** A QRIS payment: merchant, amount, tip, and whether the acquirer has confirmed it. */
    public static class Payment {
        public String merchantId;
        public String merchantName;
        public long amount;
        public long tip;
        public boolean confirmed;
    }

    /** Each bank's QRIS payments by reference (the RRN of the payment). */
    public static final Map<Bank, Map<String, Payment>> payments = new WeakHashMap<>();

    public static synchronized Map<String, Payment> payments(Bank bank) {
        return payments.computeIfAbsent(bank, b -> new HashMap<>());
    }

    /** The EMV tag-length-value fields of a QR payload (two-digit tag, two-digit length). */
    public static Map<String, String> fields(String payload) throws Bank.Refusal {
        Map<String, String> fields = new LinkedHashMap<>();
        int i = 0;
        try {
            while (i < payload.length()) {
                String tag = payload.substring(i, i + 2);
                int length = Integer.parseInt(payload.substring(i + 2, i + 4));
                fields.put(tag, payload.substring(i + 4, i + 4 + length));
                i += 4 + length;
            }
        } catch (RuntimeException e) {
            throw new Bank.Refusal("30", "QR tidak valid");
        }
        return fields;
    }

    /** CRC-16/CCITT-FALSE (polynomial 1021, start FFFF) of the text, four hex digits. */
    public static String crc(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return String.format("%04X", crc);
    }

    /** The QRIS payload of the request, its checksum (tag 63) checked; refused when it isn't one. */
    public static Map<String, String> qris(Map<String, String> p) throws Bank.Refusal {
        String payload;
        try {
            payload = new String(Base64.getMimeDecoder().decode(p.getOrDefault("session.trx.qris.data", "")),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Bank.Refusal("30", "QR tidak valid");
        }
        return check(payload);
    }

    /** The fields of a QR payload whose checksum (tag 63) holds; refused when it isn't one. */
    public static Map<String, String> check(String payload) throws Bank.Refusal {
        Map<String, String> fields = fields(payload);
        if (!"01".equals(fields.get("00")) || !fields.containsKey("63") || !fields.containsKey("59")
                || !payload.endsWith(fields.get("63"))
                || !crc(payload.substring(0, payload.length() - 4)).equalsIgnoreCase(fields.get("63"))) {
            throw new Bank.Refusal("30", "QR tidak valid");
        }
        return fields;
    }

    /** The merchant's id: the PAN (sub-tag 01) of its first merchant account (tags 26-51). */
    public static String merchantId(Map<String, String> fields) throws Bank.Refusal {
        for (int tag = 26; tag <= 51; tag++) {
            String account = fields.get(String.valueOf(tag));
            if (account != null) {
                Map<String, String> sub = fields(account);
                if (sub.containsKey("01")) {
                    return sub.get("01");
                }
            }
        }
        throw new Bank.Refusal("30", "QR tidak valid");
    }

    /**
     * Inquiry Payment By QRIS (path qris, service Parse): the merchant of the payload in the
     * displays; the QR's amount (tag 54, else empty), its tip type (tag 55: 01 entered, 02 fixed
     * tag 56, 03 percentage tag 57) and the merchant's id as the bill id, as session updates.
     */
    public static void parse(Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        if (!"Parse".equals(p.get("session.trx.qris.service"))) {
            throw new Bank.Refusal("12", "Layanan QRIS tidak dikenal");
        }
        Map<String, String> fields = qris(p);
        String tipType = "";
        String tipValue = "";
        if (fields.containsKey("55")) {
            tipType = String.valueOf(Integer.parseInt(fields.get("55")));
            tipValue = fields.getOrDefault("2".equals(tipType) ? "56" : "57", "");
        }
        reply.put("opcode", Json.obj("variable.updates", List.of(
                update("session.trx.billid", merchantId(fields)),
                update("session.trx.amount", fields.getOrDefault("54", "")),
                update("session.trx.tip.type", tipType),
                update("session.trx.tip.value", tipValue))));
        reply.put("displays", List.of(
                Json.obj("info.label", "Merchant", "info.value", fields.get("59")),
                Json.obj("info.label", "Kota", "info.value", fields.getOrDefault("60", "")),
                Json.obj("info.label", "ID Merchant", "info.value", merchantId(fields))));
        reply.put("trx", GatewayStandIn.trx("00", "QR valid"));
    }

    /**
     * A transaction of a QRIS payload (session.trx.qris.data): at a later step than the first, a
     * payment's reference (session.trx.qris.ref) asks its status, which the acquirer has confirmed
     * by then; else the payment: after the PIN, the amount (session.trx.amount; the QR's own, if
     * it has one) and the tip (entered: session.trx.tip.value.amount; fixed: the QR's; percentage:
     * that share of the amount, rounded up) are debited from the first account and journaled, and
     * the payment is kept by its RRN, not yet confirmed. False for other transactions.
     */
    public static boolean transaction(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        if ("PAYMENT_QR".equals(p.get("session.trx.billid"))) {
            return bill(bank, c, p, reply);
        }
        if (p.getOrDefault("session.trx.qris.data", "").isEmpty()) {
            return false;
        }
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        String ref = p.getOrDefault("session.trx.qris.ref", "");
        if (step > 1 && !ref.isEmpty()) {
            Payment payment = payments(bank).get(ref);
            if (payment == null) {
                throw new Bank.Refusal("25", "Transaksi tidak ditemukan");
            }
            payment.confirmed = true;
            reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
            reply.put("opcode", Json.obj("variable.updates", List.of(
                    update("session.trx.last.response.code", "00"))));
            reply.put("displays", displays(payment, ref, "BERHASIL", null));
            return true;
        }
        Map<String, String> fields = qris(p);
        if (step <= 1) {
            Map<String, String> inquiry = new HashMap<>(p);
            inquiry.put("session.trx.qris.service", "Parse");
            parse(inquiry, reply);
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        long amount = number(p.getOrDefault("session.trx.amount", ""));
        if (amount <= 0 || (fields.containsKey("54") && amount != Math.round(Math.ceil(Double.parseDouble(fields.get("54")))))) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        String tipType = fields.getOrDefault("55", "");
        long tip;
        if ("02".equals(tipType)) {
            tip = Math.round(Math.ceil(Double.parseDouble(fields.getOrDefault("56", "0"))));
        } else if ("03".equals(tipType)) {
            tip = Math.round(Math.ceil(amount * Double.parseDouble(fields.getOrDefault("57", "0")) / 100));
        } else if ("01".equals(tipType)) {
            tip = number(p.getOrDefault("session.trx.tip.value.amount", "0"));
        } else {
            tip = 0;
        }
        long total = amount + tip;
        Bank.Account from = c.accounts.get(0);
        if (from.balance < total) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= total;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (rrn.isEmpty()) {
            rrn = String.valueOf(100000000000L + bank.random.nextInt(900000000));
        }
        Payment payment = new Payment();
        payment.merchantId = merchantId(fields);
        payment.merchantName = fields.get("59");
        payment.amount = amount;
        payment.tip = tip;
        String reference = rrn;
        payments(bank).put(reference, payment);
        bank.record(rrn, () -> {
            from.balance += total;
            payments(bank).remove(reference);
        });
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran diproses"));
        reply.put("opcode", Json.obj("variable.updates", List.of(
                update("session.trx.qris.ref", rrn),
                update("session.trx.ori.node.type.seq", String.valueOf(step)),
                update("session.trx.last.response.code", ""))));
        reply.put("displays", displays(payment, rrn, "DIPROSES", from));
        return true;
    }

    /**
     * A bill paid from a QR (bill id PAYMENT_QR; session.trx.privatedata, the hex of the Base64 of
     * a JSON object, names the QR, QRData, and the payment type chosen, acquirerId). At the first
     * step (Inquiry Payment By QR, Inquiry Payment) the QR's merchant, bill number (tag 62, sub-tag
     * 01) and amount are answered, and the private data becomes the order's (acquirer, merchant,
     * outlet, order, tip, QR); at a later step (Pay) the PIN is checked and the private data's
     * amount, which must be the QR's amount and tip where the QR fixes them, is debited from the
     * first account and journaled.
     */
    public static boolean bill(Bank bank, Bank.Customer c, Map<String, String> p, Map<String, Object> reply)
            throws Bank.Refusal {
        String data = privateData(p.getOrDefault("session.trx.privatedata", ""));
        String qr = jsonField(data, "QRData");
        Map<String, String> fields = check(qr);
        Map<String, String> extra = fields(fields.getOrDefault("62", ""));
        String orderId = extra.getOrDefault("01", "");
        int step;
        try {
            step = Integer.parseInt(p.getOrDefault("session.node.type.seq", "1"));
        } catch (NumberFormatException e) {
            step = 1;
        }
        String tipType = fields.containsKey("55") ? String.valueOf(Integer.parseInt(fields.get("55"))) : "";
        String tipValue = fields.getOrDefault("2".equals(tipType) ? "56" : "57", "");
        if (step <= 1) {
            String order = "{\"acquirerId\":\"" + jsonField(data, "acquirerId") + "\",\"merchantId\":\"" + merchantId(fields)
                    + "\",\"outletId\":\"" + extra.getOrDefault("07", "") + "\",\"orderId\":\"" + orderId
                    + "\",\"tip\":\"" + tipType + "\",\"QRData\":\"" + qr + "\"}";
            reply.put("opcode", Json.obj("variable.updates", List.of(
                    update("session.trx.amount", fields.getOrDefault("54", "")),
                    update("session.trx.tip.type", tipType),
                    update("session.trx.tip.value", tipValue),
                    update("session.trx.privatedata", hex(Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8)))))));
            reply.put("displays", List.of(
                    Json.obj("info.label", "Merchant", "info.value", fields.get("59")),
                    Json.obj("info.label", "No. Tagihan", "info.value", orderId)));
            reply.put("trx", GatewayStandIn.trx("00", "Tagihan ditemukan"));
            return true;
        }
        bank.checkPin(c, p.get("session.trx.pin"));
        long total = number(jsonField(data, "amount"));
        if (total <= 0) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
        if (fields.containsKey("54")) {
            long amount = number(fields.get("54"));
            long tip = "2".equals(tipType) ? number(tipValue)
                    : "3".equals(tipType) ? Math.round(Math.ceil(amount * Double.parseDouble(tipValue) / 100))
                    : "1".equals(tipType) ? Math.max(0, total - amount) : 0;
            if (total != amount + tip) {
                throw new Bank.Refusal("13", "Jumlah tidak valid");
            }
        }
        Bank.Account from = c.accounts.get(0);
        if (from.balance < total) {
            throw new Bank.Refusal("51", "Saldo tidak cukup");
        }
        from.balance -= total;
        String rrn = p.getOrDefault("session.trx.rrn", "");
        bank.record(rrn, () -> from.balance += total);
        reply.put("trx", GatewayStandIn.trx("00", "Pembayaran berhasil"));
        reply.put("displays", List.of(
                Json.obj("info.label", "Merchant", "info.value", fields.get("59")),
                Json.obj("info.label", "No. Tagihan", "info.value", orderId),
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(total)),
                Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)),
                Json.obj("info.label", "RRN", "info.value", rrn)));
        return true;
    }

    /** The JSON text of private data sent as the hex of its Base64. */
    public static String privateData(String hex) throws Bank.Refusal {
        try {
            byte[] base64 = new byte[hex.length() / 2];
            for (int i = 0; i < base64.length; i++) {
                base64[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Bank.Refusal("30", "QR tidak valid");
        }
    }

    public static String hex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** A plain value of a flat JSON object ("key":"text" or "key":number), "" when absent. */
    public static String jsonField(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\"" + java.util.regex.Pattern.quote(key) + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.]+)").matcher(json);
        if (!m.find()) {
            return "";
        }
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    public static Map<String, Object> update(String name, String value) {
        return Json.obj("variable.name", name, "variable.value", value);
    }

    /** Whole rupiah of a text ("15000" or "15000.0"); 0 for none. */
    public static long number(String text) throws Bank.Refusal {
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Math.round(Math.ceil(Double.parseDouble(text)));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("13", "Jumlah tidak valid");
        }
    }

    public static List<Object> displays(Payment payment, String ref, String status, Bank.Account from) {
        List<Object> displays = new ArrayList<>(List.of(
                Json.obj("info.label", "Merchant", "info.value", payment.merchantName),
                Json.obj("info.label", "Jumlah", "info.value", String.valueOf(payment.amount)),
                Json.obj("info.label", "Tip", "info.value", String.valueOf(payment.tip)),
                Json.obj("info.label", "Total", "info.value", String.valueOf(payment.amount + payment.tip)),
                Json.obj("info.label", "Status", "info.value", status)));
        if (from != null) {
            displays.add(Json.obj("info.label", "Saldo", "info.value", String.valueOf(from.balance)));
        }
        displays.add(Json.obj("info.label", "RRN", "info.value", ref));
        return displays;
    }

    /**
     * Inquiry QR Code Data: the customer's own receive-payment QR text, in data. The account is
     * the customer's account named by session.trx.toaccount.no or session.trx.toaccount.name
     * (else refused 76); the text is an EMV merchant-presented payload (tag, two-digit length,
     * value): format 01, static (11) or, with session.trx.amount, dynamic (12), the account
     * (26: 00 the bank's id, 01 the account number), currency 360, the amount, country ID, the
     * customer's name, city, session.trx.notes as the purpose (62/08) and the CRC-16 (63).
     */
    public static void qrCodeData(Bank bank, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        Bank.Customer c = bank.customer(p);
        String no = p.getOrDefault("session.trx.toaccount.no", "");
        String name = p.getOrDefault("session.trx.toaccount.name", "");
        Bank.Account account = null;
        for (Bank.Account a : c.accounts) {
            if (a.number.equals(no) || a.number.equals(name)) {
                account = a;
            }
        }
        if (account == null) {
            throw new Bank.Refusal("76", "Rekening tidak valid");
        }
        String amount = p.getOrDefault("session.trx.amount", "").replace(".", "");
        String notes = p.getOrDefault("session.trx.notes", "");
        StringBuilder data = new StringBuilder();
        data.append(tag("00", "01")).append(tag("01", amount.isEmpty() ? "11" : "12"));
        data.append(tag("26", tag("00", "ID.CO.BANK.WWW") + tag("01", account.number)));
        data.append(tag("52", "0000")).append(tag("53", "360"));
        if (!amount.isEmpty()) {
            data.append(tag("54", amount));
        }
        data.append(tag("58", "ID")).append(tag("59", c.name)).append(tag("60", "JAKARTA"));
        if (!notes.isEmpty()) {
            data.append(tag("62", tag("08", notes)));
        }
        data.append("6304");
        data.append(crc(data.toString()));
        reply.put("data", data.toString());
    }

    public static String tag(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }
}
