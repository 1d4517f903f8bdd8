package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's configuration values by key.
 */
public class AppConfig {
    public static final Map<String, String> values = new HashMap<>();

    /** A missing key or a value that is no whole number gives the default. */
    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static AppConfig instance = new AppConfig();

    /** The gateway address requests go to now. */
    public static String getCurrentUrl() {
        return AppVersionInfo.baseUrl;
    }

    public static void setCurrentUrl(String url) {
        AppVersionInfo.baseUrl = url;
    }

    /** The first other gateway address the app was given, else the current one. */
    public static String getFallbackUrl() {
        return SessionManager.alternateUrls.isEmpty() ? getCurrentUrl() : (String) SessionManager.alternateUrls.get(0);
    }

    /** A session value that goes with the next request. */
    public static void putSessionValue(String name, String value) {
        SessionManager.setSessionString(name, value);
    }

    public static void setSessionValue(String name, String value) {
        putSessionValue(name, value);
    }

    public static void putSession(String name, String value) {
        putSessionValue(name, value);
    }

    public static void putValue(String name, String value) {
        putSessionValue(name, value);
    }

    public static void putConfigValue(String name, String value) {
        putSessionValue(name, value);
    }

    /** The hex key shared with the gateway: a PIN that a menu node sets and the log-in's wrapped values (e-mail, default account) are under it. */
    public static String debugTag = Base64Encoder.defaultKey;

    public static void setValue(String name, String value) {
        putSessionValue(name, value);
    }

    public static void putVariable(String name, String value) {
        putSessionValue(name, value);
    }

    /** The customer's registered e-mail address, as the app knows it. */
    public static String sessionToken = "";

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String email) {
        sessionToken = email;
    }

    /**
     * The id bases of a screen's components (a screen adds its own offset): buttons, input
     * fields and pickers.
     */
    public static int getVersion111() {
        return 1110;
    }

    /** The id base of a screen's buttons (getVersion111), as BillingCodeScreen names it. */
    public static int getComponentIdBase() {
        return getVersion111();
    }

    public static int getVersion112() {
        return 1120;
    }

    public static int getVersion113() {
        return 1130;
    }

    /** The ids of the pickers (getVersion113), as the plate screen names their base. */
    public static int getPickerIdBase() {
        return getVersion113();
    }

    /** The id bases under the transfer screens' names: inputs (getVersion112), buttons (getVersion111). */
    public static int inputIdBase() {
        return getVersion112();
    }

    public static int buttonIdBase() {
        return getVersion111();
    }

    public static int getInputIdBase() {
        return getVersion112();
    }

    public static int getButtonIdBase() {
        return getVersion111();
    }

    /** The id bases under the unsold-token screen's names: pickers (getVersion113), buttons (getVersion111). */
    public static int getPickerBaseId() {
        return getVersion113();
    }

    public static int getButtonBaseId() {
        return getVersion111();
    }

    /** The app's id at the gateway: its package name. */
    public String getClientId() {
        return AppVersionInfo.pin;
    }

    /** The parts of the app's version "major.minor.build-revision". */
    public String getVersionMajor() {
        return versionPart(0);
    }

    public String getVersionMinor() {
        return versionPart(1);
    }

    public String getVersionBuild() {
        return versionPart(2);
    }

    public String getVersionRevision() {
        return versionPart(3);
    }

    public String versionPart(int index) {
        String[] parts = AppInfo.version.split("[.-]");
        return index < parts.length ? parts[index] : "";
    }

    /** The card the customer chose last (its picker label). */
    public static String selectedCard;
    /** The customer's default account, as the account screens keep it. */
    public static String defaultAccountNumber;

    public static String getSelectedCard() {
        return selectedCard;
    }

    public static String getDefaultAccountNumber() {
        return defaultAccountNumber;
    }

    public static void setDefaultAccountNumber(String account) {
        defaultAccountNumber = account;
    }

    /** The customer's login and the card the app signs in with: its id and name. */
    public static void setAccessCredentials(String login, String cardId, String cardName) {
        putSessionValue("session.login.id", login);
        putSessionValue("session.card.xid", cardId);
        putSessionValue("session.card.name", cardName);
    }

    public static void put(String name, String value) {
        putSessionValue(name, value);
    }

    /** A push notification's transaction that waits to be opened once the customer has logged in. */
    public static TransactionFields pendingConfig;

    public static TransactionFields getPendingConfig() {
        return pendingConfig;
    }

    /**
     * The transaction a push message asks for (its JSON's productCode and billId) becomes the pending
     * one; no message, or one that isn't JSON, leaves it as it is.
     */
    public static void parsePendingConfig(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        try {
            org.json.JSONObject message = new org.json.JSONObject(json);
            TransactionFields fields = new TransactionFields();
            fields.setProductCode(message.optString("productCode", null));
            fields.billId = message.optString("billId", null);
            pendingConfig = fields;
        } catch (org.json.JSONException e) {
            SessionManager.logException();
        }
    }

    public static void setPendingConfig(TransactionFields fields) {
        pendingConfig = fields;
    }

    /** A notice shown before the log-in (Screen.Login.Notice), if the gateway gave one. */
    public static boolean hasLaunchNotice() {
        return StringUtil.getConfigValue("Screen.Login.Notice").length() != 0;
    }

    /** When the customer last logged in (or the log-in was skipped), as the gateway or the device gave it. */
    public static String lastLogin = "";

    public static void setInstallReferrer(String when) {
        lastLogin = when;
    }

    public static String getInstallReferrer() {
        return lastLogin == null ? "" : lastLogin;
    }

    /** The logged-in card's alias (setAccessCredentials keeps it as session.card.xid). */
    public static String getClientSecret() {
        return SessionManager.getSessionString("session.card.xid");
    }

    /** The images (PendingImage) the menu of a node shows in its image strip. */
    public static ItemList sessionManager = new ItemList();

    /** How the app was started: a code and its text. */
    public static String launchCode = "";
    public static String launchText = "";

    public static void setLaunchStatus(String code, String text) {
        launchCode = code;
        launchText = text;
    }

    /** The session's key (Inquiry System Variables' secret) that the gateway's encrypted values are read with. */
    public static String cipherKey = "";

    public static void putSetting(String name, String value) {
        putSessionValue(name, value);
    }

    /** The height of the screens' buttons (Screen.Button.Height). */
    public static int getButtonHeight() {
        return getInt("Screen.Button.Height", 0);
    }

    public static int getFieldIdBase() {
        return getVersion112();
    }

    /** The id base of a list's checkboxes: a row's id is base + position + 1, its last five digits the row. */
    public static int getVersion114() {
        return 11400000;
    }

    /** The app's label and key as its setup (DeviceScanner) gives them: what AppSetup2 keeps as NetworkUtil's server and session configuration. */
    public static void setAppLabel(String label) {
        NetworkUtil.setServerConfig(label);
    }

    public static void setAppKey(String key) {
        NetworkUtil.setSessionConfig(key);
    }

    /** The app's version, as the log-in footer shows it (AppInfo.version). */
    public static void setVersion(String version) {
        AppInfo.version = version;
    }

    /** The options the build turns on. */
    public static int[] enabledOptions = new int[0];

    public static void setEnabledOptions(int[] options) {
        enabledOptions = options;
    }

    /** Gives the program the application context (AppContextHolder) before the first form exists. */
    public static void init(android.content.Context context) {
        AppContextHolder.setAppContext(context);
    }
}
