// Stand-in for the bank's gateway: the bank it keeps in memory (customers, accounts, cards,
// favourites, data-mobile entries, notifications, products, menu nodes, images, sessions and journal).
package gateway;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The bank's state and its rules. Every method runs under the server's lock. */
public class Bank {
    /** A refused request: the reply's response code and description. */
    public static class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String description) {
            super(description);
            this.code = code;
        }
    }

    public static class Account {
        public String number;
        public String type;
        public long balance;
        /** The account's statement entries, oldest first: date, flag (D or C), description, amount. */
        public final List<String[]> entries = new ArrayList<>();

        public Account(String number, String type, long balance) {
            this.number = number;
            this.type = type;
            this.balance = balance;
        }
    }

    public static class Card {
        public String xid;
        public String alias;
        public String number;
        /** The account the card draws on. */
        public String account = "";
        /** A blocked card can't be used (Block PAN). */
        public boolean blocked;

        public Card(String xid, String alias, String number) {
            this.xid = xid;
            this.alias = alias;
            this.number = number;
        }

        /** First six and last four digits, the rest masked. */
        public String panMask() {
            if (number.length() <= 10) {
                return number;
            }
            return number.substring(0, 6) + "*".repeat(number.length() - 10) + number.substring(number.length() - 4);
        }
    }

    public static class Favorite {
        public String xid;
        public String id;
        public String name;
        public String productCode;
        public String productCategory;
        public String type;

        public Favorite(String xid, String id, String name, String productCode, String productCategory, String type) {
            this.xid = xid;
            this.id = id;
            this.name = name;
            this.productCode = productCode;
            this.productCategory = productCategory;
            this.type = type;
        }

        /** The menu node the favourite opens (null: none). */
        public Node node;

        /** The app's favourite groups, which its screens ask for by number: 1 transfers, 2 bill payments. */
        public String group() {
            return "TRANSFER".equalsIgnoreCase(type) ? "1" : "2";
        }
    }

    public static class Notice {
        public String xid;
        public String type;
        public String title;
        public String subject;
        public String detail;
        public String creation;

        public Notice(String xid, String type, String title, String subject, String detail, String creation) {
            this.xid = xid;
            this.type = type;
            this.title = title;
            this.subject = subject;
            this.detail = detail;
            this.creation = creation;
        }
    }

    public static class Customer {
        public String userId;
        public String name;
        public String mobileNo;
        public String pin;
        public String lastLogin = "";
        /** The registered e-mail address (Change Email). */
        public String email = "";
        /** The session key (secret) that Inquiry System Variables last gave the customer's app. */
        public String sessionKey = "";
        /**
         * The tokens the bank handed the customer's activated phone (each startup reply's mobileno,
         * which the app keeps and sends back with its next startup request).
         */
        public final List<String> phoneTokens = new ArrayList<>();
        public final List<Account> accounts = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Favorite> favorites = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<LoanRoutes.Loan> loans = new ArrayList<>();
        public final List<LoanRoutes.Deposit> deposits = new ArrayList<>();
        /** Data-mobile entries by group, then key. The password is the entry "password" of group "". */
        public final Map<String, Map<String, String>> data = new HashMap<>();

        public Customer(String userId, String password, String pin, String mobileNo, String name) {
            this.userId = userId;
            this.pin = pin;
            this.mobileNo = mobileNo;
            this.name = name;
            group("").put("password", password);
        }

        public Map<String, String> group(String group) {
            return data.computeIfAbsent(group == null ? "" : group, g -> new LinkedHashMap<>());
        }

        public String password() {
            return group("").get("password");
        }
    }

    public static class Product {
        public String code;
        public String name;
        public String typeName;
        public String type;
        /** Each denomination: id, title, value, admin fee. */
        public final List<String[]> denoms = new ArrayList<>();

        public Product(String code, String name, String typeName, String type) {
            this.code = code;
            this.name = name;
            this.typeName = typeName;
            this.type = type;
        }
    }

    public static class Node {
        public int xid;
        public int parentXid;
        public int typeXid;
        public String typeId;
        public String title;
        public String description;
        public int subtypeXid;
        public boolean allowReversal;

        public Node(int xid, int parentXid, int typeXid, String typeId, String title, String description) {
            this.xid = xid;
            this.parentXid = parentXid;
            this.typeXid = typeXid;
            this.typeId = typeId;
            this.title = title;
            this.description = description;
        }
    }

    public final List<Customer> customers = new ArrayList<>();
    public final Map<String, Customer> sessions = new HashMap<>();
    /** The session secrets Inquiry System Variables gave out (the keys of encrypted PINs). */
    public final List<String> secrets = new ArrayList<>();
    /** Transactions by RRN, each with the step that undoes it. */
    public final Map<String, Runnable> journal = new LinkedHashMap<>();
    public final Map<String, String> info = new LinkedHashMap<>();
    public final Map<String, String> contact = new LinkedHashMap<>();
    public final Map<String, String> variables = new LinkedHashMap<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Node> nodes = new ArrayList<>();
    /** Criteria by node type id: name, value, description. */
    public final Map<String, List<String[]>> criterias = new HashMap<>();
    /** The images Download Image serves, by name; a variable whose value names one goes out with IMAGE_VERSION. */
    public final Map<String, byte[]> images = new HashMap<>();
    public static final String IMAGE_VERSION = "00001";
    /** Accounts at other banks a transfer may go to, and their holders, by "bank code:account". */
    public final Map<String, Account> otherBankAccounts = new HashMap<>();
    public final Map<String, String> otherBankNames = new HashMap<>();
    /** The other banks a transfer may go to: code and name. */
    public final Map<String, String> otherBanks = new LinkedHashMap<>();
    /** Mails sent through the gateway: the request's values. */
    public final List<Map<String, String>> mails = new ArrayList<>();
    public final SecureRandom random = new SecureRandom();
    /** The bills the billers hold, by customer id (PaymentRoutes.bill). */
    public final List<PaymentRoutes.Bill> bills = new ArrayList<>();
    /** The tokens the prepaid purchases issued: receipt (RRN), meter, denomination, token (TokenRoutes); one whose receipt isn't journaled is unsold (UnsoldRoutes). */
    public final List<String[]> issuedTokens = new ArrayList<>();
    /** The virtual accounts the merchants issued (VaRoutes). */
    public final List<VaRoutes.VirtualAccount> virtualAccounts = new ArrayList<>();

    /** A small bank with two customers, their accounts, cards, favourites and a menu. */
    public static Bank sample() {
        Bank bank = new Bank();
        Customer budi = bank.add(new Customer("budi", "rahasia1", "123456", "6281234567890", "BUDI SANTOSO"));
        // Budi's phone, activated earlier, holds this token
        budi.phoneTokens.add("5f2c8e1a9b3d47e6a0c4f8b2d6e19a73");
        budi.accounts.add(new Account("1234567890", "Tabungan", 5_000_000L));
        budi.accounts.add(new Account("1234567891", "Giro", 12_500_000L));
        budi.cards.add(new Card("1", "Kartu Debit Utama", "5221841234567890"));
        budi.cards.get(0).account = "1234567890";
        budi.favorites.add(new Favorite("1", "081298765432", "Pulsa Ibu", "TSEL", "PULSA", "PULSA"));
        budi.favorites.add(new Favorite("2", "9876543210", "Transfer Adik", "TRF", "TRANSFER", "TRANSFER"));
        budi.deposits.add(new LoanRoutes.Deposit("8801234567", "Deposito 12 Bulan", 25_000_000L));
        budi.loans.add(new LoanRoutes.Loan("7701234567", "Kredit Pemilikan Rumah", 150_000_000L, 2_750_000L, "25/01/2027"));
        budi.notices.add(new Notice("1", "INFO", "Selamat datang", "Layanan baru", "Nikmati layanan mobile banking.", "01-01-2024 08:00"));
        Customer sari = bank.add(new Customer("sari", "sandi2", "654321", "6281311112222", "SARI DEWI"));
        sari.accounts.add(new Account("2234567890", "Tabungan", 750_000L));
        bank.info.put("Nama Bank", "Bank Contoh");
        bank.info.put("Kode Bank", "999");
        bank.info.put("Alamat", "Jl. Contoh No. 1, Jakarta");
        bank.contact.put("Telepon", "1500999");
        bank.contact.put("Email", "halo@bank.contoh");
        bank.variables.put("Screen.Operator.Name.List", "TSEL|ISAT|XL");
        bank.variables.put("IsAllowReversal", "true");
        // the menu rows' list arrow, which the app downloads from the startup reply's variables
        bank.variables.put("Screen.Arrow.Icon", "arrow.png");
        try {
            bank.images.put("arrow.png", Files.readAllBytes(Path.of("stubs/gateway/arrow.png")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Product pulsa = new Product("TSEL", "Telkomsel", "Pulsa", "PULSA");
        pulsa.denoms.add(new String[]{"1", "Rp 50.000", "50000", "1500"});
        pulsa.denoms.add(new String[]{"2", "Rp 100.000", "100000", "1500"});
        bank.products.add(pulsa);
        bank.products.add(new Product("TRF", "Transfer Antar Rekening", "Transfer", "TRANSFER"));
        bank.products.add(new Product("003001", "PLN Pascabayar", "Tagihan", "2"));
        bank.bills.add(new PaymentRoutes.Bill("003001", "531234567890", "BUDI SANTOSO", "DES 2026", 245_000L, 2_500L));
        bank.bills.add(new PaymentRoutes.Bill("003001", "539876543210", "SARI DEWI", "DES 2026", 180_000L, 2_500L));
        bank.products.add(new Product("EDU01", "Universitas Contoh", "Pendidikan", "2"));
        bank.bills.add(new PaymentRoutes.Bill("EDU01", "2026001234", "ANDI SANTOSO", "Semester Genap 2026", 3_750_000L, 5_000L));
        Product token = new Product("PLNPRE", "PLN Prabayar", "Token Listrik", "2");
        token.denoms.add(new String[]{"1", "Token 20.000", "20000", "2500"});
        token.denoms.add(new String[]{"2", "Token 50.000", "50000", "2500"});
        bank.products.add(token);
        bank.bills.add(new PaymentRoutes.Bill("PLNPRE", "14123456789", "BUDI SANTOSO", "R1/1300VA", 0L, 0L));
        bank.products.add(new Product("TSELHALO", "Telkomsel Halo", "Pascabayar", "2"));
        bank.bills.add(new PaymentRoutes.Bill("TSELHALO", "081298765432", "SARI DEWI", "DES 2026", 150_000L, 0L));
        bank.products.add(new Product("PKB01", "PKB Samsat", "Pajak Kendaraan", "2"));
        bank.bills.add(new PaymentRoutes.Bill("PKB01", "123451234", "BUDI SANTOSO", "PKB 2026 B 1234 XYZ", 2_100_000L, 0L));
        Product xl = new Product("XLPULSA", "XL Pulsa", "Pulsa", "2");
        xl.denoms.add(new String[]{"1", "Rp 25.000", "25000", "1500"});
        xl.denoms.add(new String[]{"2", "Rp 50.000", "50000", "1500"});
        bank.products.add(xl);
        bank.bills.add(new PaymentRoutes.Bill("050027", "412345678901234", "PT CONTOH JAYA", "PPh Pasal 21 2026", 1_500_000L, 0L));
        bank.virtualAccounts.add(new VaRoutes.VirtualAccount("8808123456789012", "TOKO CONTOH ONLINE", 275_000L));
        bank.virtualAccounts.add(new VaRoutes.VirtualAccount("8808999900001111", "DONASI CONTOH", 0L));
        bank.nodes.add(new Node(1, 0, 0, "FOLDER", "Menu Utama", "Menu utama"));
        bank.nodes.add(new Node(10, 1, 2, "INFO", "Informasi", "Informasi rekening"));
        bank.nodes.add(new Node(20, 1, 3, "TRANSFER", "Transfer", "Transfer dana"));
        bank.nodes.add(new Node(30, 1, 4, "PULSA", "Pulsa", "Isi ulang pulsa"));
        // the menu's QR scan button asks the root folder for node 70 (Screen.Node.Xid.Scan.Qr), a QR scan
        bank.nodes.add(new Node(70, 0, 146, "QRIS", "Scan QR", "Scan QR"));
        budi.favorites.get(0).node = bank.node(30);
        budi.favorites.get(1).node = bank.node(20);
        bank.otherBanks.put("014", "Bank Satu");
        bank.otherBanks.put("008", "Bank Dua");
        bank.otherBankAccounts.put("014:7001234567", new Account("7001234567", "Tabungan", 0L));
        bank.otherBankNames.put("014:7001234567", "ANDI WIJAYA");
        bank.criterias.computeIfAbsent("PULSA", t -> new ArrayList<>()).add(new String[]{"operator", "TSEL", "Telkomsel"});
        bank.addScreens();
        return bank;
    }

    /**
     * The menu's folders under "Menu Utama", one for each group of the app's screens (InquiryScreen2's
     * groups: account settings, favourite transactions, debug; the others by the registry's sections), each with one node of every screen type of the group whose screen opens here from
     * the menu (node xid 1000 + type): type, type id (the screen's name, Screen.<type id>...), title.
     */
    public void addScreens() {
        Object[][] folders = {
            {3, "Pengaturan Akun", new Object[]{96, "CARDNAME", "Nama Kartu", 97, "EMAIL", "Ganti Email",
                100, "PREVIEW", "Pratinjau", 102, "OTPLIST", "Daftar Token",
                21, "FAVTRANSFER", "Favorit Transfer"}},
            {4, "Transaksi Favorit", new Object[]{12, "TOPUP", "Pilih Favorit", 13, "PULSA", "Bayar Favorit",
                14, "TOPUP", "Favorit Pulsa", 15, "PULSA", "Bayar Favorit Pulsa"}},
            {5, "Debug", new Object[]{999, "DEBUG", "Pengaturan Debug"}},
            {6, "Informasi Rekening", new Object[]{119, "STATEMENT", "Pilih Periode", 155, "STATEMENT", "Mutasi Terakhir"}},
            {7, "Transfer Dana", new Object[]{130, "TRANSFER", "Transfer Sesama Bank", 4, "IBT", "Transfer Antar Bank",
                5, "IBT", "Transfer Bank Lain", 6, "IBT", "Transfer Online", 129, "TRANSFER", "Transfer",
                147, "VA", "Transfer Virtual Account", 141, "IBT", "Transfer Kartu", 162, "PULSA", "Rekening Tujuan",
                165, "TRF", "Transfer Antar Rekening", 166, "TRF", "Transfer Rekening Lain", 30, "ACCOUNTSELECTION", "Pilih Rekening"}},
            {8, "Pembayaran", new Object[]{131, "PaymentEducation", "Pendidikan", 133, "PaymentEducation", "Pendidikan 133",
                134, "PaymentEducation", "Pendidikan 134", 135, "PaymentEducation", "Pendidikan 135",
                136, "POSTPAID", "Pascabayar", 137, "PLNPrepaid", "Token Listrik", 138, "PaymentEducation", "Pendidikan 138",
                139, "PaymentEducation", "Pendidikan 139", 140, "TOPUP", "Pulsa", 152, "PaymentEducation", "Pendidikan 152",
                16, "PULSA", "Bayar Favorit 16", 164, "TOPUP", "Favorit 164", 17, "VA", "Kode Bayar",
                18, "PULSA", "Nama Favorit", 19, "PULSA", "Bayar Favorit 19", 20, "PLNPRE", "Cetak Ulang Token",
                111, "003001", "Nomor Pelanggan", 112, "003001", "ID Pelanggan", 108, "MPNG2", "Penerimaan Negara",
                110, "TAX", "Pajak", 114, "TAX", "Pajak 114", 115, "PKB", "Nomor Polisi", 153, "PKB", "Nomor Rangka"}},
            {11, "Layanan", new Object[]{51, "ATM", "ATM", 125, "ATM", "ATM 125", 52, "BRANCH", "Cabang", 126, "BRANCH", "Cabang 126",
                53, "ATM", "ATM 53", 54, "BRANCH", "Cabang 54", 148, "INFO", "Info Produk", 149, "INFO", "Info 149",
                105, "CallContactCenter", "Kontak", 124, "PUSH", "Jenis Notifikasi", 123, "PUSH", "Pengaturan Notifikasi",
                120, "PUSH", "Notifikasi 120", 121, "PUSH", "Notifikasi 121", 170, "WebViewTips", "Tips",
                171, "WebViewTips", "Tips 171", 92, "FONT", "Ukuran Huruf", 93, "LANGUAGE", "Bahasa", 122, "FONT", "Huruf 122",
                127, "CONFIG", "Konfigurasi", 91, "ACCOUNTSELECTION", "Rekening Kartu",
                143, "ACCOUNTSELECTION", "Rekening 143", 32, "FaceEnroll", "Daftar Wajah"}},
        };
        for (Object[] folder : folders) {
            int folderXid = 100 + (Integer) folder[0];
            nodes.add(new Node(folderXid, 1, 0, "FOLDER", (String) folder[1], (String) folder[1]));
            Object[] items = (Object[]) folder[2];
            for (int i = 0; i < items.length; i += 3) {
                int type = (Integer) items[i];
                nodes.add(new Node(1000 + type, folderXid, type, (String) items[i + 1], (String) items[i + 2], (String) items[i + 2]));
            }
        }
    }

    public Customer add(Customer customer) {
        customers.add(customer);
        return customer;
    }

    public Customer byMobile(String mobileNo) {
        for (Customer c : customers) {
            if (c.mobileNo.equals(mobileNo)) {
                return c;
            }
        }
        return null;
    }

    /** The customer whose activated phone was handed one of the values as its token, else null. */
    public Customer byPhoneToken(Iterable<String> values) {
        for (String value : values) {
            for (Customer c : customers) {
                if (!value.isEmpty() && c.phoneTokens.contains(value)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * The customer a request is for: the one of its session when it carries session.id (an ended
     * or unknown session is refused), else the one of its session.mobileno.
     */
    public Customer customer(Map<String, String> request) throws Refusal {
        Customer c = session(request);
        if (c != null) {
            return c;
        }
        c = byMobile(request.getOrDefault("session.mobileno", ""));
        if (c == null) {
            throw new Refusal("14", "Nomor HP tidak terdaftar");
        }
        return c;
    }

    /** The customer of the request's session.id, null without one; an ended or unknown session is refused. */
    public Customer session(Map<String, String> request) throws Refusal {
        String sessionId = request.get("session.id");
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        Customer c = sessions.get(sessionId);
        if (c == null) {
            throw new Refusal("X12", "Sesi anda telah berakhir, silakan login kembali");
        }
        return c;
    }

    /** The PIN as the app sends it (session.trx.pin, session.trx.newpin). */
    public static String pinText(String sent) {
        return sent == null ? "" : sent;
    }

    public void checkPin(Customer c, String sentPin) throws Refusal {
        if (!c.pin.equals(pinText(sentPin))) {
            throw new Refusal("55", "PIN yang anda masukkan salah");
        }
    }

    /** Checks the PIN and journals the transaction under its RRN. */
    public void verifyPin(Customer c, String sentPin, String rrn) throws Refusal {
        checkPin(c, sentPin);
        record(rrn, () -> { });
    }

    /** Checks the old PIN and sets the new one; the next request must carry the new PIN. */
    public void changePin(Customer c, String sentPin, String sentNewPin, String rrn) throws Refusal {
        // PinChangeScreen sends both PINs encrypted (PinCipher); other callers send them as typed.
        PinCipher key = PinCipher.keyOf(secrets, rrn, c.pin, pinText(sentPin));
        if (key == null) {
            checkPin(c, sentPin);
        }
        String newPin = key == null ? pinText(sentNewPin) : key.find(pinText(sentNewPin));
        if (newPin.isEmpty()) {
            throw new Refusal("30", "PIN baru tidak boleh kosong");
        }
        String oldPin = c.pin;
        c.pin = newPin;
        record(rrn, () -> c.pin = oldPin);
    }

    /**
     * Change Account: links the customer's debit card (the first) to one of the customer's own
     * accounts, after the PIN.
     */
    public void changeAccount(Customer c, String sentPin, String account, String rrn) throws Refusal {
        checkPin(c, sentPin);
        if (c.cards.isEmpty()) {
            throw new Refusal("56", "Kartu debit tidak ditemukan");
        }
        boolean own = false;
        for (Account a : c.accounts) {
            own |= a.number.equals(account);
        }
        if (!own) {
            throw new Refusal("76", "Rekening tidak ditemukan");
        }
        Card card = c.cards.get(0);
        String old = card.account;
        card.account = account;
        record(rrn, () -> card.account = old);
    }

    public void record(String rrn, Runnable undo) {
        if (rrn != null && !rrn.isEmpty()) {
            journal.put(rrn, undo);
        }
    }

    /** Undoes a journaled transaction; false when the RRN is unknown. */
    public boolean reverse(String rrn) {
        Runnable undo = rrn == null ? null : journal.remove(rrn);
        if (undo == null) {
            return false;
        }
        undo.run();
        return true;
    }

    /** Opens a session for the customer of the mobile number when the password matches. */
    public String login(String mobileNo, String password) throws Refusal {
        return loginDigest(mobileNo, passwordDigest(password));
    }

    /** The password as the app's log-in sends it: Base64 of its SHA-256 digest. */
    public static String passwordDigest(String password) {
        try {
            return java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The log-in as the app sends it: the session opens when the digest is the password's. */
    public String loginDigest(String mobileNo, String digest) throws Refusal {
        Customer c = byMobile(mobileNo);
        if (c == null) {
            throw new Refusal("14", "Nomor HP tidak terdaftar");
        }
        if (!passwordDigest(c.password()).equals(digest)) {
            throw new Refusal("63", "Password yang anda masukkan salah");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String id = hex(bytes);
        sessions.put(id, c);
        return id;
    }

    /** Ends the session; false when it was not open. */
    public boolean logout(String sessionId) {
        return sessionId != null && sessions.remove(sessionId) != null;
    }

    /** The keys of a "|" list, without empty ones at the end. */
    public static List<String> split(String list) {
        List<String> items = new ArrayList<>(List.of((list == null ? "" : list).split("\\|", -1)));
        while (!items.isEmpty() && items.get(items.size() - 1).isEmpty()) {
            items.remove(items.size() - 1);
        }
        return items;
    }

    /**
     * Data-mobile inquiry. Mode "0" reads the keys (all of the group when none is given); mode
     * "1" checks the given values against the stored ones, refuses a mismatch and reads nothing.
     */
    public Map<String, String> inquireData(Customer c, String keys, String group, String mode, String values,
                                           boolean descending) throws Refusal {
        Map<String, String> stored = c.group(group);
        List<String> names = split(keys);
        if ("1".equals(mode)) {
            List<String> given = split(values);
            for (int i = 0; i < names.size(); i++) {
                String value = i < given.size() ? given.get(i) : "";
                if (!value.equals(stored.get(names.get(i)))) {
                    throw new Refusal("63", "password".equals(names.get(i)) ? "Password yang anda masukkan salah"
                            : "Data " + names.get(i) + " tidak sesuai");
                }
            }
            return new LinkedHashMap<>();
        }
        if (names.isEmpty()) {
            names = new ArrayList<>(stored.keySet());
            names.sort(descending ? Comparator.reverseOrder() : Comparator.naturalOrder());
        }
        Map<String, String> found = new LinkedHashMap<>();
        for (String name : names) {
            if (stored.containsKey(name)) {
                found.put(name, stored.get(name));
            }
        }
        return found;
    }

    /** Data-mobile manipulation: mode "1" adds or replaces the entries, mode "2" deletes the keys. */
    public int manipulateData(Customer c, String keys, String values, String group, String mode) throws Refusal {
        Map<String, String> stored = c.group(group);
        List<String> names = split(keys);
        if (names.isEmpty()) {
            throw new Refusal("30", "Data tidak boleh kosong");
        }
        if ("1".equals(mode)) {
            List<String> given = split(values);
            for (int i = 0; i < names.size(); i++) {
                stored.put(names.get(i), i < given.size() ? given.get(i) : "");
            }
            return names.size();
        }
        if ("2".equals(mode)) {
            int removed = 0;
            for (String name : names) {
                if (stored.remove(name) != null) {
                    removed++;
                }
            }
            if (removed == 0) {
                throw new Refusal("25", "Data tidak ditemukan");
            }
            return removed;
        }
        throw new Refusal("12", "Mode data tidak dikenal: " + mode);
    }

    public List<Favorite> favorites(Customer c, String type) {
        List<Favorite> found = new ArrayList<>();
        for (Favorite f : c.favorites) {
            if (type == null || type.isEmpty() || "0".equals(type) || type.equalsIgnoreCase(f.type) || type.equals(f.group())) {
                found.add(f);
            }
        }
        return found;
    }

    public List<Product> products(String type) {
        List<Product> found = new ArrayList<>();
        for (Product p : products) {
            if (type == null || type.isEmpty() || type.equalsIgnoreCase(p.type)) {
                found.add(p);
            }
        }
        return found;
    }

    public Node node(int xid) {
        for (Node n : nodes) {
            if (n.xid == xid) {
                return n;
            }
        }
        return null;
    }

    public List<Node> children(int parentXid) {
        List<Node> found = new ArrayList<>();
        for (Node n : nodes) {
            if (n.parentXid == parentXid && n.xid != parentXid) {
                found.add(n);
            }
        }
        return found;
    }

    /** Deletes the notifications with the listed ids; the number deleted. */
    public int deleteNotices(Customer c, String ids) {
        List<String> xids = split(ids);
        int before = c.notices.size();
        c.notices.removeIf(n -> xids.contains(n.xid));
        return before - c.notices.size();
    }

    public static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }
}
