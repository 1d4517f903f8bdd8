package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class SessionManager {
    public static boolean ready;
    public static String environment;
    public static FormActivity authStore;
    public static SessionManager instance;
    public static Connectivity config;
    public static ImageStorage imageStorage;
    public static AppVersionInfo sessionDataStore;
    public static CountDownLatch initLatch;
    public static CountDownLatch loadLatch;
    public static CountDownLatch syncLatch;
    public static FormScreen currentForm;
    public static FormScreen pendingForm;
    public static FormScreen activeForm;
    public static boolean enabled;
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static Map variables = new HashMap<>();
    public static Map variableMeta = new HashMap<>();
    public static String resourceBase = "";
    public static long lastTimestamp = 0L;
    public static ResourceIdMap resourceIds = new ResourceIdMap();
    public static final String[] loginBackgrounds = {"login_background1", "login_background2", "login_background3"};
    public static String primaryValue = StringDecoder.decode("");
    public static String secondaryValue = StringDecoder.decode("");
    public static String tertiaryValue = StringDecoder.decode("");
    public static String quaternaryValue = StringDecoder.decode("");
    public static String pendingScreen = "";
    public static boolean debugMode = false;
    public static DictionaryMap sessionData = new DictionaryMap();
    public static List sessionKeys = new ArrayList<>();
    public static boolean stateChanged = false;
    public static String stateMessage = "";
    public static boolean syncRequired = false;
    public static boolean syncInProgress = false;
    public static boolean updateRequired = false;
    public static boolean updateInProgress = false;
    public static boolean restartRequired = false;
    public static boolean restartInProgress = false;
    public static String pendingAction = "";
    public static String pendingTarget = "";
    public static String pendingParameter = "";
    public static final Map sessionOptions = new LinkedHashMap<>();
    public static final Map sessionValues = new LinkedHashMap<>();
    public static final Map sessionStore = new LinkedHashMap<>();
    public static final List sessionList = new ArrayList<>();
    public static final Map sessionMap = new LinkedHashMap<>();
    public static String maxVersion = "";
    public static String lastVersion = "";
    public static List versionList = new ArrayList<>();
    public static boolean logEnabled = false;
    public static int retryLimit = 5;
    public static Consumer errorHandler = (Consumer<Throwable>) e -> {};
    /** The gateway's address, read at start from the gw_url resource. */
    public static String gatewayUrl;
    /** The session configuration, kept hidden like the other values that FormatText decrypts. */
    public static String encodedSessionConfig = "";
    /** Sizes fonts from the screen width instead of the settings (ScreenSettings). */
    public static boolean autoFontSize = false;
    public static boolean rotationFixed = false;
    /** Set when the app exits, so every open form's activity finishes as it comes back. */
    public static boolean exiting = false;
    /** Counted down as the service-id token and the auth token arrive (BankingScreen). */
    public static CountDownLatch serviceIdLatch = new CountDownLatch(2);
    public static CountDownLatch verificationLatch = new CountDownLatch(1);
    public static CountDownLatch configLatch = new CountDownLatch(0);
    public static String serviceIdKey = "";
    public static String rootCheckCode = "";
    public static String appCheckCode = "";
    public static String envCheckCode = "";
    public static final Map checkDetails = new LinkedHashMap();
    public static final Map extraInfo = new LinkedHashMap();
    public static final Map diagnostics = new LinkedHashMap();
    public static final Map eventCounts = new LinkedHashMap();
    public static final Map eventValues = new LinkedHashMap();
    /** The names of the system variables that switch the two display modes. */
    public static String primaryVariableName = "";
    public static String secondaryVariableName = "";
    public static boolean backToMainMenu = false;
    /** The path of the network check; empty turns the check off. */
    public static String checkUrlPath = "";
    public static boolean refreshPending = false;
    public static boolean proxyEnabled = false;
    /** Whether a scanned QR code may start a payment or a transfer (QrScanScreen2). */
    public static boolean paymentEnabled = true;
    public static boolean transferEnabled = true;
    /** The settings key of the QRIS prefix that a transfer QR code's "k" starts with. */
    public static String qrisPrefixKey = "";
    /** Threads asking the gateway addresses at once; 0 or less asks them all in parallel. */
    public static int inquiryThreads = 0;
    /** Further gateway addresses tried beside the base URL. */
    public static final List alternateUrls = new ArrayList();

    public SessionManager() {
        if (initialized.compareAndSet(false, true)) {
            initializeDefaults();
            if (sessionDataStore == null) {
                sessionDataStore = new AppVersionInfo();
            }
            if (config == null) {
                config = new Connectivity();
                imageStorage = config;
            }
        }
    }

    public final void initializeDefaults() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLogoutInProgress() {
        synchronized (sessionData) {
            return sessionData.containsKey("session.logout.inprogress");
        }
    }

    public static boolean hasSession() {
        boolean present;
        synchronized (sessionData) {
            present = sessionData.containsKey("session.id") && sessionData.get("session.id") != null && !"".equals(sessionData.get("session.id"));
        }
        return present;
    }

    public static boolean isCurrentEnvironment() {
        return StringDecoder.decode("").equals(environment);
    }

    public static boolean isReleaseBuild() {
        return isDebugBuild() && StringDecoder.decode("").equals("release");
    }

    public static void registerResourceIds(int... resIds) {
        for (int resId : resIds) {
            registerResourceId(resId);
        }
    }

    public static boolean isDebugBuild() {
        return StringDecoder.decode("").equals(environment);
    }

    public static void registerResourceId(int resId) {
        if (resId == 0) {
            return;
        }
        Context context = ServiceLocator.getCurrentContext();
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        String resourceEntryName = context.getResources().getResourceEntryName(resId);
        if (resourceIds.containsKey(resourceEntryName)) {
            return;
        }
        resourceIds.put(resourceEntryName, Integer.valueOf(resId));
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static void clearFile(File file) {
        try {
            if (file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                outputStreamWriter.write("");
                outputStreamWriter.close();
                fileOutputStream.close();
                file.delete();
            }
        } catch (FileNotFoundException e) {
            isDebugBuild();
        } catch (IOException e) {
            isDebugBuild();
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setAuthStore(FormActivity formActivity) {
        authStore = formActivity;
    }

    public static void setActiveForm(FormScreen formScreen) {
        activeForm = formScreen;
    }

    public static void setCurrentForm(FormScreen formScreen) {
        currentForm = formScreen;
    }

    public static void setPendingForm(FormScreen formScreen) {
        pendingForm = formScreen;
    }

    public static void setSessionString(String key, String value) {
        synchronized (sessionData) {
            if (key != null) {
                if (value != null) {
                    sessionData.put(key, value);
                    if (!sessionKeys.contains(key)) {
                        sessionKeys.add(key);
                    }
                } else {
                    sessionData.remove(key);
                }
            }
        }
    }

    public static void storeVariable(String name, int index, String value) {
        variables.put(name + "." + index, value);
    }

    // Persists a snapshot of the variables in the background and records the highest version seen.
    public static void syncMaxVersion() {
        final Map map = new HashMap();
        map.putAll(variables);
        new AsyncTask<String, Void, String>() {
            @Override
            public String doInBackground(String... params) {
                String version = DebugSettings2.getString("variable.max.version");
                for (Object item : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    String key = (String) entry.getKey();
                    DebugSettings2.setString(key, (String) entry.getValue());
                    if (SessionManager.getVariableMeta().get(key) != null && version.compareTo((String) SessionManager.getVariableMeta().get(key)) < 0) {
                        version = (String) SessionManager.getVariableMeta().get(key);
                    }
                }
                DebugSettings2.setString("variable.max.version", version);
                return null;
            }
        }.execute(new String[0]);
    }

    public static void clearSession() {
        synchronized (sessionData) {
            sessionData.remove("session.id");
            sessionData.remove("session.logout.inprogress");
        }
    }

    // Falls back to the bare file name without its extension and caches a match under the full name.
    public static boolean hasResourceEntry(String name) {
        if (name == null) {
            return false;
        }
        String base = resourceBase;
        if (base != null && !"".equals(base)) {
            if (resourceIds.containsKey(name)) {
                return true;
            }
            if (name.endsWith("/")) {
                return false;
            }
            String fileName = name;
            if (name.contains("/")) {
                fileName = name.substring(name.lastIndexOf("/") + 1);
            }
            if (fileName.startsWith(".")) {
                return false;
            }
            String baseName = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
            if (resourceIds.containsKey(baseName)) {
                resourceIds.put(name, (Integer) resourceIds.get(baseName));
                return true;
            }
        }
        return false;
    }

    /** A node's variable updates (NodeData.getVariableUpdates) into the session. */
    public static void putAllSessionData(java.util.Map<String, String> updates) {
        synchronized (sessionData) {
            sessionData.putAll(updates);
        }
    }

    public static void putAllSessionData(DictionaryMap stringTable) {
        synchronized (sessionData) {
            LegacyVector keys = stringTable.keyList();
            AbstractList values = stringTable.valueList();
            for (int index = 0; index < keys.size(); index++) {
                String key = (String) keys.get(index);
                if (key != null) {
                    sessionData.put(key, values.get(index));
                }
            }
        }
    }

    public static void copySessionDataTo(Map map) {
        map.putAll(sessionData);
    }

    /** The session's local variables (session.* and the other values the screens put). */
    public static DictionaryMap getLocalVariables() {
        return sessionData;
    }

    public static void removeSessionKeysWithPrefix(String prefix) {
        synchronized (sessionData) {
            boolean matchAll = prefix.equals("");
            DictionaryMap stringTable = new DictionaryMap();
            LegacyVector keys = sessionData.keyList();
            AbstractList values = sessionData.valueList();
            for (int index = 0; index < keys.size(); index++) {
                String key = (String) keys.get(index);
                if (key != null && (matchAll || !key.startsWith(prefix))) {
                    stringTable.put(key, values.get(index));
                }
            }
            sessionData = stringTable;
        }
    }

    public static AppVersionInfo getSessionDataStore() {
        return sessionDataStore;
    }

    public static String afterDash(String text) {
        if (text == null) {
            return "";
        }
        return !text.contains("-") ? "" : text.substring(text.indexOf("-") + 1, text.length());
    }

    public static FormActivity getAuthStore() {
        return authStore;
    }

    public static FormScreen getActiveForm() {
        return activeForm;
    }

    public static ImageStorage getImageStorage() {
        return imageStorage;
    }

    public static String getCurrentUrlFor(String name) {
        String base = resourceBase;
        if (base != null && !"".equals(base) && hasResourceEntry(name)) {
            return resourceBase;
        }
        return "";
    }

    public static FormScreen getCurrentForm() {
        return currentForm;
    }

    public static FormScreen getPendingForm() {
        return pendingForm;
    }

    /** A session value, as the amount screens set it (setSessionString). */
    public static void putSessionString(String key, String value) {
        setSessionString(key, value);
    }

    public static String getSessionString(String key) {
        synchronized (sessionData) {
            return (String) sessionData.get(key);
        }
    }

    public static LegacyVector getSessionKeysWithPrefix(String prefix) {
        boolean matchAll = prefix.equals("");
        LegacyVector result = new LegacyVector();
        LegacyVector keys;
        synchronized (sessionData) {
            keys = sessionData.keyList();
        }
        for (int index = 0; index < keys.size(); index++) {
            String key = (String) keys.get(index);
            if (key != null && (matchAll || key.startsWith(prefix))) {
                result.add(key);
            }
        }
        return result;
    }

    public static Connectivity getConfig() {
        return config;
    }

    public static String firstNonEmpty(String value, String fallback) {
        return (value == null || value.equals("")) ? fallback : value;
    }

    public static String getVariable(String name) {
        return variables.containsKey(name) ? (String) variables.get(name) : DebugSettings2.getStringOrDefault(name, getAuthStore(), null);
    }

    public static String getVariableForIndex(String name, int index) {
        if (variables.containsKey(name + "." + index)) {
            return (String) variables.get(name + "." + index);
        }
        return DebugSettings2.getIndexedString(name, index, null);
    }

    public static String getVariableForIndexOrDefault(String name, int index, String fallback) {
        if (variables.containsKey(name + "." + index)) {
            String value = (String) variables.get(name + "." + index);
            if (value != null) {
                return value;
            }
            return fallback;
        }
        return DebugSettings2.getIndexedString(name, index, fallback);
    }

    // The index doubles as the default when the value is missing or not a number.
    public static int getIntVariable(String name, int index) {
        String value = getVariableForIndex(name, index);
        if (value != null && !"".equals(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                isDebugBuild();
                return index;
            }
        }
        return index;
    }

    public static void initialize() {
        instance = new SessionManager();
        if (!Connectivity.isAvailable()) {
            AppVersionInfo.setSource(FallbackSource.create());
            AppVersionInfo.sourceKey = FallbackSource.sourceKey;
            return;
        }
        AppVersionInfo.setSource(PrimarySource.create());
        AppVersionInfo.sourceKey = PrimarySource.sourceKey;
    }

    public static void storeVariableWithMeta(String name, int index, String value, String meta) {
        variables.put(name + "." + index, value);
        variableMeta.put(name + "." + index, meta);
    }

    public static Map getVariableMeta() {
        return variableMeta;
    }

    /** Logs that an exception was caught, with the place it was caught at. */
    public static void logException() {
        if (logEnabled) {
            Log.w("SessionManager", "exception caught", new Throwable());
        }
    }

    public static FormScreen getTopForm() {
        return currentForm;
    }

    public static void setCurrentActivity(FormActivity activity) {
        authStore = activity;
    }

    public static void setExiting(boolean value) {
        exiting = value;
    }

    public static boolean isFinishRequested() {
        return exiting;
    }

    public static boolean isRotationFixed() {
        return rotationFixed;
    }

    /** A screen at least 600 dp wide at its narrowest counts as a tablet. */
    public static boolean isTablet() {
        return ServiceLocator.resolve().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** The customer's profile on this device. */
    public static AppVersionInfo getUserProfile() {
        if (sessionDataStore == null) {
            sessionDataStore = new AppVersionInfo();
        }
        return sessionDataStore;
    }

    public static void setVariable(String name, String value) {
        setSessionString(name, value);
    }

    public static void clearVariables(String prefix) {
        removeSessionKeysWithPrefix(prefix);
    }

    public static boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public String getMobileNumber() {
        return getUserProfile().getMobileNumber();
    }

    public static AppConfig getAppConfig() {
        return AppConfig.instance;
    }

    /** The customer's user id: the mobile number the customer logs in with. */
    public String getUserId() {
        return getMobileNumber();
    }

    /*
     * The log-in's state: the start-up waits for the log-in screen (startupLatch), the log-in
     * request for nothing unless something holds it back (loginLatch, open); the log-in screen
     * that answers the session's checks; whether the password may be kept for a biometric log-in,
     * the fingerprint shown, and the link button.
     */
    public static java.util.concurrent.CountDownLatch startupLatch = new java.util.concurrent.CountDownLatch(1);
    public static java.util.concurrent.CountDownLatch loginLatch = new java.util.concurrent.CountDownLatch(0);
    public static boolean passwordSavingEnabled;
    public static boolean biometricEnabled;
    public static boolean linkButtonEnabled;

    public static void setActiveScreen(FormScreen screen) {
        setActiveForm(screen);
    }

    /** The store that captures and shares the screen's pictures (getImageStorage). */
    public static ImageStorage getHttpClient() {
        return getImageStorage();
    }

    /** Setting keys that AppSetup lists with the screen settings a session starts with. */
    public static final String keyMpnPortrait = "Screen.Mpn.Portrait";
    public static final String keyAppsLocation = "Screen.Apps.Location";
    public static final String keyMpnEnabled = "Screen.Mpn.Enabled";
    public static final String keyAppsEnabled = "Screen.Apps.Enabled";

    /** Keys the start derives from the build (StartupActivity.startApp). */
    public static String primaryHex;
    public static String secondaryHex;
    public static String trustHex;
    /** Released once a start's setup is done; a new start releases the waiters of the last. */
    public static java.util.concurrent.CountDownLatch sessionLatch;
    public static final AtomicBoolean sessionActive = new AtomicBoolean(false);
    /** The gcpn resource read at start. */
    public static Long lastUpdateTime;

    /** A session value (the session.* parameters sent with each request). */
    public static void putSessionValue(String name, String value) {
        setSessionString(name, value);
    }

    /**
     * The build's profile from its version name: the part after the dash, lower-cased
     * ("4.10.14-XP" gives "xp"), which names the gw_url_ resource; "" without a dash.
     */
    public static String getBuildCodeByDate(String versionName) {
        int dash = versionName.lastIndexOf('-');
        return dash < 0 ? "" : versionName.substring(dash + 1).toLowerCase(java.util.Locale.ROOT);
    }

    /** Back at the root menu: the values of the last transaction are dropped. */
    public static void resetSession(NetworkScreen screen) {
        clearVariables("session.trx.");
    }

    /** The app's key, hidden (FormatText.decode gives the key); no file gives its value. */
    public static String encodedKey = "";
    /** The names of the stored settings that turn the screens' secure window on and off (FormActivity.captureAllowed); hidden, in no file. */
    public static String secureWindowKey = "";
    public static String secureWindowOverrideKey = "";
    /** Set once the app's own setup (DeviceScanner.setup) has run. */
    public static boolean setupDone = false;
    /** The start's state as the setup leaves it (computeStartupState). */
    public static int startupState = 0;

    /** 1 once the app's setup has run, else 0. */
    public static int computeStartupState() {
        return setupDone ? 1 : 0;
    }

    /** The setup's scores (DeviceScanner): risky permissions by package, installers' counts and packages, accessibility services by package. */
    public static final Map<String, Integer> packagePermissionScores = new LinkedHashMap<>();
    public static final Map<String, Integer> installerCounts = new LinkedHashMap<>();
    public static final Map<String, List> installerPackages = new LinkedHashMap<>();
    public static final Map<String, Integer[]> accessibilityServiceStats = new LinkedHashMap<>();
}
