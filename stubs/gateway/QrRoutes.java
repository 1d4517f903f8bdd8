// Part of the gateway stand-in (see GatewayStandIn): the QR requests (Inquiry QR Code Data at the
// InquiryQrCodeData path), answered from the Bank.
package gateway;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The QR payment requests. */
public class QrRoutes {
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
        data.append(String.format("%04X", crc16(data.toString())));
        reply.put("data", data.toString());
    }

    public static String tag(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    /** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) of the text's bytes. */
    public static int crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
