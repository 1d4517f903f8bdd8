// Stand-in for the bank's gateway: a small HTTP server on 127.0.0.1 that answers the app's
// requests from an in-memory Bank.
//
// Each request is a POST of form pairs to the gateway's base URL + a path; the reply is JSON with
// "trx": {"response.code", "response.description"} ("00" is success) and the fields below.
//   996fcc46e85b21c85550e2c6d11d6704bd37de3ca596db87  Inquiry System Variables: app {}, screenclass,
//                       secret, secret.two, index, mobileno, update.random, greetings, variables, banners;
//                       mobileno (the app keeps it as its token) only for a phone it knows
//   InquiryPublicKey    Get Public Key (the whole reply under WRAP_KEY): public.key.modulus/exponent/
//                       certificate, device.svcid.reply
//   aict                processToken: device.svcid.result for session.device.svcid.verification
//   infobank            Info Bank: displays (info.label, info.value); with session.mode bank..., the banks (TransferRoutes)
//   infocontactcenter   Info Contact Center: displays
//   transaction         Verify PIN (session.trx.pin), Change PIN (also session.trx.newpin), and
//                       Transaction Reversal (a session.trx.rrn already journaled is undone): displays;
//                       Change Account (session.trx.account.default.set) and Inquiry Accounts (no
//                       PIN): account.list, cards with card.account, account.default; a payment
//                       (session.trx.billid, amount, pin) debits the first account (PaymentRoutes);
//                       a biller's bill (PaymentRoutes.bill): Inquiry Payment (session.node.type.seq 1)
//                       answers the bill of session.trx.billid, Pay (a later step) pays it with the PIN;
//                       a prepaid token by meter (UnsoldRoutes): the meter and its unsold tokens (issued,
//                       receipt not journaled), the chosen token (session.trx.unsold.flag), then Pay;
//                       the account screens' transactions (AccountRoutes): Block PAN (session.trx.card.xid),
//                       Change Email (session.trx.newemail), CIF Info Update (session.trx.cif.info.*),
//                       Inquiry Statement (session.trx.statement.mini), Inquiry Balance (product
//                       BALANCE), cif.info beside Inquiry Accounts; Revoke OTP (session.trx.otp, OtpRoutes)
//                       and Inquiry Token List (product OTPLIST: the customer's OTP tokens, OtpRoutes)
//                       the favourites screens' (FavoriteRoutes): Delete Favorite Account (session.trx.favorite.xid), Edit Favorite Bill (also favorite.name)
//                       Inquiry Transfer (TransferRoutes): session.trx.toaccount.no and amount, step 1 the
//                       receiver's name and fee, step 2 (with the PIN) moves the money
//                       Generate Billing Code (BillingRoutes, session.trx.id.flag): a tax's billing
//                       code, then a bill to pay by its code
//                       to a virtual account (VaRoutes.transfer): the account as session updates, then Pay
//   inqcards            Inquity Cards: cards (card.xid, card.alias, card.panmask)
//   inqcriterias        Inquiry Criterias: criterias of session.node.type.id
//   inqdatamobile       Inquiry Data Mobile: datas (data.key, data.value); mode 1 checks the values
//   datamobilemanipulation  Add Data Mobile (session.data.mode 1), Delete Data Mobile (mode 2)
//   sendotp             Inquiry OTP (OtpRoutes): issues an OTP to the customer's mobile number, or
//                       checks a typed OTP (session.trx.otp) with the PIN
//   inqfavorite         Inquiry Favorite: favorites of session.trx.favorite.type (0 all, 1 transfers,
//                       2 bills), each with the menu node it opens (favorite.node.*)
//   inqproduct          Inquiry Product: products (with product.denoms) and favorites of the type
//   inqfolder           Inquiry Folder Info (session.node.info 1): the node session.node.xid;
//                       Inquiry Folder (0): the children of that node (0: the root menu), as nodes
//   inqurl              Inquiry URL: url, the base URL the request came to
//   pushnotification    Push Notification: notifications (list, detail, delete by session.push.*)
//   login               opens a session (session.data.values: the password's SHA-256 digest in Base64):
//                       session.id through opcode variable.updates
//                       and what the log-in reads (LoginRoutes): last.login, cards, account.default, email
//   UpdateDefaultAccount  Update Dafault Account: session.trx.account.default.set becomes the account
//                       the first card draws on (LoginRoutes)
//   logout              Logout: ends the session of session.id
//   (empty path)        Check URL: X12 for an ended session, else 00
//   mailcontactcenter, ReceiptEmail  Send Mail Contact Center / Receipt: records the mail
//   downloadimage       Download Image: images (imagename, imagevalue as Base64) for session.imgname
//   InquiryQrCodeData   Inquiry QR Code Data: data, the customer's receive-payment QR text (QrRoutes)
//   qris                Inquiry Payment By QRIS (QrRoutes): the merchant, amount and tip of a QRIS
//                       payload; at transaction a QRIS payment debits amount + tip, later its status
//   inqlist             Inquiry List: the list session.mode names (ListRoutes): languages, ATMs, branches
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The gateway stand-in: routes each path to the bank and writes the reply. */
public class GatewayStandIn {
    public static final int DEFAULT_PORT = 18080;
    /** The path of Inquiry System Variables, as the app sends it. */
    public static final String SYSTEM_VARIABLES = "996fcc46e85b21c85550e2c6d11d6704bd37de3ca596db87";
    /** The content type Download Image answers with, as the app's checkImageType compares it. */
    public static final String IMAGE_REPLY_TYPE = "02fbee957843fa3d6c30f37d6be4415d627a8ddd961793f8";
    /**
     * The hex AES key the app and the gateway share (the app's Base64Encoder.defaultKey): the
     * session secret, secret.two (the storage key) and the public-key reply are sent under it.
     */
    public static final String WRAP_KEY = "000102030405060708090a0b0c0d0e0f";
    public static final int PAGE_SIZE = 10;

    public final Bank bank;
    public final int requestedPort;
    public HttpServer server;
    public KeyPair keyPair;
    public int systemIndex;

    public GatewayStandIn() {
        this(Bank.sample(), DEFAULT_PORT);
    }

    /** Port 0 takes any free port. */
    public GatewayStandIn(Bank bank, int port) {
        this.bank = bank;
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void handle(HttpExchange exchange) throws IOException {
        String fullPath = exchange.getRequestURI().getPath();
        String path = fullPath.substring(fullPath.lastIndexOf('/') + 1);
        Map<String, String> request = parseForm(readAll(exchange.getRequestBody()));
        String contentType = "application/json; charset=utf-8";
        String body;
        synchronized (bank) {
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                if (!route(path, fullPath, exchange, request, reply)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                if (!reply.containsKey("trx")) {
                    reply.put("trx", trx("00", "Sukses"));
                }
            } catch (Bank.Refusal refusal) {
                reply.put("trx", trx(refusal.code, refusal.getMessage()));
            }
            if ("downloadimage".equals(path)) {
                contentType = IMAGE_REPLY_TYPE;
            }
            body = Json.write(reply);
            if ("InquiryPublicKey".equals(path)) {
                body = aes(WRAP_KEY, body);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Fills the reply for the path; false for a path the gateway does not serve. */
    public boolean route(String path, String fullPath, HttpExchange exchange, Map<String, String> p,
                         Map<String, Object> reply) throws Bank.Refusal {
        switch (path) {
            case SYSTEM_VARIABLES:
                systemVariables(p, reply);
                return true;
            case "InquiryPublicKey":
                publicKey(reply);
                return true;
            case "aict": {
                String verification = p.getOrDefault("session.device.svcid.verification", "");
                if (verification.isEmpty()) {
                    throw new Bank.Refusal("30", "Token verifikasi kosong");
                }
                reply.put("device.svcid.result", Bank.hex(sha256(verification)));
                return true;
            }
            case "infobank":
                reply.put("displays", displays(bank.info));
                TransferRoutes.banks(bank, p, reply);
                return true;
            case "infocontactcenter":
                reply.put("displays", displays(bank.contact));
                return true;
            case "transaction":
                transaction(p, reply);
                return true;
            case "qris":
                QrRoutes.parse(p, reply);
                return true;
            case "inqcards": {
                List<Object> cards = new ArrayList<>();
                for (Bank.Card card : bank.customer(p).cards) {
                    cards.add(Json.obj("card.xid", card.xid, "card.alias", card.alias, "card.panmask", card.panMask()));
                }
                reply.put("cards", cards);
                return true;
            }
            case "inqcriterias": {
                List<Object> criterias = new ArrayList<>();
                for (String[] c : bank.criterias.getOrDefault(p.getOrDefault("session.node.type.id", ""), List.of())) {
                    criterias.add(Json.obj("criteria.name", c[0], "criteria.value", c[1], "criteria.value.desc", c[2]));
                }
                reply.put("criterias", criterias);
                TaxRoutes.datas(p, reply);
                return true;
            }
            case "inqdatamobile": {
                if (PasswordRoutes.change(bank, p, reply)) return true;
                Map<String, String> found = bank.inquireData(bank.customer(p), p.get("session.data.keys"),
                        p.get("session.data.group"), p.get("session.data.mode"), p.get("session.data.values"),
                        "descending".equals(p.get("session.data.sort.type")));
                List<Object> datas = new ArrayList<>();
                found.forEach((k, v) -> datas.add(Json.obj("data.key", k, "data.value", v)));
                reply.put("datas", datas);
                return true;
            }
            case "datamobilemanipulation": {
                int count = bank.manipulateData(bank.customer(p), p.get("session.data.keys"), p.get("session.data.values"),
                        p.get("session.data.group"), p.get("session.data.mode"));
                reply.put("trx", trx("00", ("2".equals(p.get("session.data.mode")) ? "Data dihapus: " : "Data disimpan: ") + count));
                return true;
            }
            case "sendotp":
                OtpRoutes.inquiry(bank, p, reply);
                return true;
            case "inqfavorite":
                reply.put("favorites", favorites(bank.favorites(bank.customer(p), p.get("session.trx.favorite.type"))));
                return true;
            case "inqproduct": {
                String type = p.get("session.trx.favorite.type");
                List<Object> products = new ArrayList<>();
                for (Bank.Product product : bank.products(type)) {
                    List<Object> denoms = new ArrayList<>();
                    for (String[] d : product.denoms) {
                        denoms.add(Json.obj("denom.id", d[0], "denom.title", d[1], "denom.value", d[2], "denom.adminfee", d[3],
                                "denom.adminfee.title", "Biaya Admin", "denom.adminfee.flag", "0".equals(d[3]) ? "0" : "1"));
                    }
                    products.add(Json.obj("product.code", product.code, "product.name", product.name,
                            "product.type.name", product.typeName, "product.denoms", denoms));
                }
                reply.put("products", products);
                reply.put("favorites", favorites(bank.favorites(bank.customer(p), type)));
                return true;
            }
            case "inqfolder":
                folder(p, reply);
                return true;
            case "inqurl": {
                String host = exchange.getRequestHeaders().getFirst("Host");
                reply.put("url", "http://" + host + fullPath.substring(0, fullPath.length() - path.length()));
                return true;
            }
            case "pushnotification":
                push(p, reply);
                return true;
            case "login": {
                String id = bank.loginDigest(p.getOrDefault("session.mobileno", ""), p.getOrDefault("session.data.values", ""));
                Bank.Customer c = bank.sessions.get(id);
                reply.put("lastlogin", c.lastLogin);
                LoginRoutes.loginReply(c, c.lastLogin, reply);
                c.lastLogin = now("dd-MM-yyyy HH:mm");
                reply.put("opcode", Json.obj("variable.updates",
                        List.of(Json.obj("variable.name", "session.id", "variable.value", id))));
                return true;
            }
            case "UpdateDefaultAccount":
                return LoginRoutes.updateDefaultAccount(bank, p, reply);
            case "logout":
                if (!bank.logout(p.get("session.id"))) {
                    throw new Bank.Refusal("X12", "Tidak ada sesi yang aktif");
                }
                reply.put("trx", trx("00", "Logout berhasil"));
                return true;
            case "":
                bank.session(p);
                return true;
            case "mailcontactcenter":
            case "ReceiptEmail":
                bank.customer(p);
                bank.mails.add(new HashMap<>(p));
                reply.put("trx", trx("00", "Email telah dikirim"));
                return true;
            case "InquiryQrCodeData":
                QrRoutes.qrCodeData(bank, p, reply);
                return true;
            case "inqlist":
                ListRoutes.list(bank, p, reply);
                return true;
            case "downloadimage": {
                List<Object> images = new ArrayList<>();
                for (String name : Bank.split(p.get("session.imgname"))) {
                    byte[] image = bank.images.get(name);
                    images.add(Json.obj("imagename", name,
                            "imagevalue", image == null ? "" : Base64.getEncoder().encodeToString(image)));
                }
                reply.put("images", images);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Session values for the app: its keys, its mobile number if the phone is known (by a token the
     * bank handed it, among the request's values), greetings and variables.
     */
    public void systemVariables(Map<String, String> p, Map<String, Object> reply) {
        String secret = Bank.hex(randomBytes(16));
        String storageKey = Bank.hex(randomBytes(16));
        bank.secrets.add(secret);
        // a phone is known by the token the bank handed it (a value of the request), or by its session's mobile number
        Bank.Customer c = bank.byPhoneToken(p.values());
        c = c != null ? c : bank.byMobile(p.getOrDefault("session.mobileno", ""));
        reply.put("trx", trx("00", "Sukses"));
        reply.put("app", Json.obj());
        reply.put("screenclass", "");
        reply.put("secret", aes(WRAP_KEY, secret));
        OtpRoutes.secrets(bank).add(secret);
        reply.put("secret.two", aes(WRAP_KEY, storageKey));
        reply.put("index", String.valueOf(++systemIndex));
        reply.put("mobileno", c == null ? "" : aes(secret, String.format("%02d", c.mobileNo.length()) + c.mobileNo));
        if (c != null) {
            c.sessionKey = secret;
            c.phoneTokens.add((String) reply.get("mobileno"));
        }
        reply.put("update.random", 0);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting = hour < 11 ? "Selamat pagi" : hour < 15 ? "Selamat siang" : hour < 18 ? "Selamat sore" : "Selamat malam";
        reply.put("greetings", List.of(Json.obj("greeting.value", greeting, "greeting.customer.name", c == null ? "" : c.name)));
        List<Object> variables = new ArrayList<>();
        bank.variables.forEach((name, value) -> variables.add(Json.obj("system.variable.name", name,
                "screen.orientation.xid", "1", "system.variable.value", value,
                "system.variable.version", bank.images.containsKey(value) ? Bank.IMAGE_VERSION : "")));
        reply.put("variables", variables);
        reply.put("banners", List.of());
    }

    public void publicKey(Map<String, Object> reply) {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        reply.put("public.key.modulus", key.getModulus().toString(16));
        reply.put("public.key.exponent", key.getPublicExponent().toString(16));
        reply.put("public.key.certificate", Base64.getEncoder().encodeToString(key.getEncoded()));
        reply.put("device.svcid.reply", Bank.hex(randomBytes(16)));
    }

    /** Verify PIN, Change PIN, or the reversal of a journaled RRN. */
    public void transaction(Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        Bank.Customer c = bank.customer(p);
        String rrn = p.getOrDefault("session.trx.rrn", "");
        if (!bank.journal.containsKey(rrn) && QrRoutes.transaction(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && LoanRoutes.transaction(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && UnsoldRoutes.transaction(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && PaymentRoutes.bill(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && VaRoutes.transfer(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && TransferRoutes.transaction(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && VaRoutes.transaction(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && TokenRoutes.reprint(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && BillingRoutes.transaction(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && TaxRoutes.pay(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && (AccountRoutes.transaction(bank, c, p, reply) || OtpRoutes.transaction(bank, c, p, reply)
                || accountTransaction(c, p, reply))) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && OtpRoutes.tokenList(bank, c, p, reply)) return;
        if (!bank.journal.containsKey(rrn) && FavoriteRoutes.transaction(bank, c, p, reply)) {
            return;
        }
        if (!bank.journal.containsKey(rrn) && PaymentRoutes.pay(bank, c, p, reply)) {
            return;
        }
        String description;
        if (bank.journal.containsKey(rrn)) {
            bank.reverse(rrn);
            description = "Transaksi " + rrn + " telah dibatalkan";
        } else if (p.containsKey("session.trx.newpin")) {
            bank.changePin(c, p.get("session.trx.pin"), p.get("session.trx.newpin"), rrn);
            description = "PIN berhasil diubah";
        } else {
            bank.verifyPin(c, p.get("session.trx.pin"), rrn);
            description = "PIN benar";
        }
        reply.put("trx", trx("00", description));
        reply.put("flag.show.reciept", false);
        reply.put("displays", List.of(Json.obj("info.label", "RRN", "info.value", rrn),
                Json.obj("info.label", "Waktu", "info.value", now("dd MMM yyyy HH:mm:ss"))));
    }

    /**
     * Change Account (session.trx.account.default.set, with session.trx.pin) and Inquiry Accounts
     * (a transaction request without a PIN): the customer's accounts in account.list (account.no,
     * account.name), the cards with the account each draws on (card.account) and account.default,
     * the account of the first card. False for the other transactions.
     */
    public boolean accountTransaction(Bank.Customer c, Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        String account = p.get("session.trx.account.default.set");
        if (account != null && !account.isEmpty()) {
            bank.changeAccount(c, p.get("session.trx.pin"), account, p.getOrDefault("session.trx.rrn", ""));
            reply.put("trx", trx("00", "Account berhasil diganti"));
            return true;
        }
        if (p.containsKey("session.trx.pin") || p.containsKey("session.trx.newpin")) {
            return false;
        }
        List<Object> accounts = new ArrayList<>();
        for (Bank.Account a : c.accounts) {
            accounts.add(Json.obj("account.no", a.number, "account.name", a.type));
        }
        List<Object> cards = new ArrayList<>();
        for (Bank.Card card : c.cards) {
            cards.add(Json.obj("card.xid", card.xid, "card.alias", card.alias, "card.panmask", card.panMask(), "card.account", card.account));
        }
        reply.put("account.list", accounts);
        reply.put("cards", cards);
        reply.put("account.default", c.cards.isEmpty() ? "" : c.cards.get(0).account);
        return true;
    }

    public void folder(Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        int xid;
        try {
            xid = Integer.parseInt(p.getOrDefault("session.node.xid", ""));
        } catch (NumberFormatException e) {
            throw new Bank.Refusal("30", "Menu tidak valid");
        }
        Bank.Node node = bank.node(xid);
        // 0 is the root menu, which is no node of its own: its folder holds the top nodes
        if (node == null && (xid != 0 || "1".equals(p.get("session.node.info")))) {
            throw new Bank.Refusal("12", "Menu tidak ditemukan");
        }
        List<Bank.Node> found = "1".equals(p.get("session.node.info")) ? List.of(node) : bank.children(xid);
        List<Object> nodes = new ArrayList<>();
        for (Bank.Node n : found) {
            nodes.add(Json.obj("node.xid", n.xid, "node.type.xid", n.typeXid, "node.type.id", n.typeId,
                    "node.title", n.title, "node.description", n.description, "node.subtype.xid", n.subtypeXid,
                    "node.allow.reversal", n.allowReversal ? 1 : 0, "node.visibility", 1,
                    "node.icon", Json.obj("icon.value", "", "icon.version", ""),
                    "colors", List.of(), "variables", List.of(), "icons", List.of(),
                    "opcode", Json.obj("variable.trx.mustclearfirst", false, "variable.updates", List.of())));
        }
        reply.put("nodes", nodes);
        reply.put("screen", Json.obj("screen.title", node == null ? "Menu" : node.title,
                "node.color.background", "", "node.color.foreground", ""));
    }

    /** pushdelete deletes the ids in session.push.xid; pushdetail gives one message, or the list for -1. */
    public void push(Map<String, String> p, Map<String, Object> reply) throws Bank.Refusal {
        Bank.Customer c = bank.customer(p);
        String mode = p.getOrDefault("session.push.mode", "");
        String xid = p.getOrDefault("session.push.xid", "");
        List<Bank.Notice> shown = new ArrayList<>();
        if ("pushdelete".equals(mode)) {
            if (bank.deleteNotices(c, xid) == 0) {
                throw new Bank.Refusal("25", "Notifikasi tidak ditemukan");
            }
        }
        if ("pushdetail".equals(mode) && !xid.isEmpty() && !"-1".equals(xid)) {
            for (Bank.Notice n : c.notices) {
                if (n.xid.equals(xid)) {
                    shown.add(n);
                }
            }
            if (shown.isEmpty()) {
                throw new Bank.Refusal("25", "Notifikasi tidak ditemukan");
            }
        } else {
            List<String> types = Arrays.asList(p.getOrDefault("session.push.types", "").split(","));
            for (Bank.Notice n : c.notices) {
                if (types.contains("") || types.contains(n.type)) {
                    shown.add(n);
                }
            }
        }
        int page = 0;
        try {
            // Pages count from 1 (the browsing screen's pager); 0, which the inbox sends, is the first too.
            page = Math.max(0, Integer.parseInt(p.getOrDefault("session.push.page", "0")) - 1);
        } catch (NumberFormatException e) {
            page = 0;
        }
        int pages = Math.max(1, (shown.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> notifications = new ArrayList<>();
        for (Bank.Notice n : shown.subList(Math.min(page * PAGE_SIZE, shown.size()), Math.min((page + 1) * PAGE_SIZE, shown.size()))) {
            notifications.add(Json.obj("message.xid", n.xid, "message.title", n.title, "message.subject", n.subject,
                    "message.detail", n.detail, "message.icon", "", "message.creation", n.creation,
                    "message.delivery", n.creation, "message.schedule", ""));
        }
        reply.put("mode", mode);
        reply.put("mobileno", c.mobileNo);
        reply.put("lastlogin", c.lastLogin);
        reply.put("page.max", pages);
        reply.put("notifications", notifications);
    }

    public static Map<String, Object> trx(String code, String description) {
        return Json.obj("response.code", code, "response.description", description);
    }

    public static List<Object> displays(Map<String, String> values) {
        List<Object> items = new ArrayList<>();
        values.forEach((label, value) -> items.add(Json.obj("info.label", label, "info.value", value)));
        return items;
    }

    public static List<Object> favorites(List<Bank.Favorite> found) {
        List<Object> items = new ArrayList<>();
        for (Bank.Favorite f : found) {
            Map<String, Object> item = Json.obj("favorite.xid", f.xid, "favorite.id", f.id, "favorite.name", f.name,
                    "favorite.product.code", f.productCode, "favorite.product.category", f.productCategory);
            if (f.node != null) {
                item.put("favorite.node.xid", f.node.xid);
                item.put("favorite.node.type.xid", f.node.typeXid);
                item.put("favorite.node.sub.type.xid", f.node.subtypeXid);
                item.put("favorite.node.title", f.node.title);
            }
            items.add(item);
        }
        return items;
    }

    public static Map<String, String> parseForm(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** AES/ECB under a hex key, the text zero-filled to whole blocks, as Base64. */
    public static String aes(String hexKey, String text) {
        try {
            byte[] key = new byte[hexKey.length() / 2];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            plain = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        bank.random.nextBytes(bytes);
        return bytes;
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
