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

    public static int getVersion112() {
        return 1120;
    }

    public static int getVersion113() {
        return 1130;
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
    public static String serverUrl;

    public static String getSelectedCard() {
        return selectedCard;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String account) {
        serverUrl = account;
    }

    /** The customer's login and the card the app signs in with: its id and name. */
    public static void setAccessCredentials(String login, String cardId, String cardName) {
        putSessionValue("session.login.id", login);
        putSessionValue("session.card.xid", cardId);
        putSessionValue("session.card.name", cardName);
    }
}
