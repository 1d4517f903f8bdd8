package app.core;

import java.util.Hashtable;

public abstract class DebugSettings2 extends ServiceLocator {
    public static String debugModeKey = "com.xlink.mobile.debug.mode";
    public static String showOnStartupKey = "com.xlink.mobile.debug.showonstartup";
    /**
     * Shared static table, null until setOverrides replaces it; callers that read it must handle
     * null.
     */
    public static Hashtable overrideValues = null;
    public static String interceptRightButtonKey = "com.xlink.mobile.debug.intercept.rightbutton";
    public static String interceptRightButtonOnMenuKey = "com.xlink.mobile.debug.intercept.rightbutton.onmenu";
    public static String interceptRightButtonOnAdminKey = "com.xlink.mobile.debug.intercept.rightbutton.onadmin";
    public static String interceptRightButtonOnTrxKey = "com.xlink.mobile.debug.intercept.rightbutton.ontrx";
    public static String interceptSocketSendKey = "com.xlink.mobile.debug.intercept.socket.send";
    public static String interceptSocketSendOnStartupKey = "com.xlink.mobile.debug.intercept.socket.send.onstartup";
    public static String interceptSocketSendOnMenuKey = "com.xlink.mobile.debug.intercept.socket.send.onmenu";
    public static String interceptSocketSendOnAdminKey = "com.xlink.mobile.debug.intercept.socket.send.onadmin";
    public static String interceptSocketSendOnTrxKey = "com.xlink.mobile.debug.intercept.socket.send.ontrx";
    public static String interceptSocketReceiveKey = "com.xlink.mobile.debug.intercept.socket.receive";
    public static String interceptSocketReceiveOnStartupKey = "com.xlink.mobile.debug.intercept.socket.receive.onstartup";
    public static String interceptSocketReceiveOnMenuKey = "com.xlink.mobile.debug.intercept.socket.receive.onmenu";
    public static String interceptSocketReceiveOnAdminKey = "com.xlink.mobile.debug.intercept.socket.receive.onadmin";
    public static String interceptSocketReceiveOnTrxKey = "com.xlink.mobile.debug.intercept.socket.receive.ontrx";
    public static String logKey = "com.xlink.mobile.debug.log";
    public static String logToMemoryKey = "com.xlink.mobile.debug.log.tomemory";
    public static String logToStorageKey = "com.xlink.mobile.debug.log.tostorage";
    /**
     * Keys built from AppIdentity.getPin() are computed once when the class initializes, so the
     * prefix stays fixed for the life of the process.
     */
    public static String applicationIdKey = AppIdentity.getPin() + ".application.id";
    public static String imeiKey = AppIdentity.getPin() + ".imei";
    public static String imsiKey = AppIdentity.getPin() + ".imsi";
    public static String emulateDisplayKey = "com.xlink.mobile.debug.emulatedisplay";
    public static String emulateDisplayResolutionKey = "com.xlink.mobile.debug.emulatedisplay.resolution";
    public static String notificationVarPrefix = AppIdentity.getPin() + ".notification.var.";
    public static String randomIdKey = AppIdentity.getPin() + ".random.id";
    public static String aksRandomIdKey = AppIdentity.getPin() + ".aks.random.id";

    /**
     * Each flag getter follows the same pattern: a new EncryptedPreferences over the resolved
     * activity, then a Boolean read by the matching key constant.
     */
    public static Boolean isSocketReceiveOnStartupIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketReceiveOnStartupKey);
    }

    public static Boolean isSocketReceiveOnTrxIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketReceiveOnTrxKey);
    }

    public static Boolean isRightButtonIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptRightButtonKey);
    }

    public static Boolean isRightButtonOnAdminIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptRightButtonOnAdminKey);
    }

    public static Boolean isRightButtonOnMenuIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptRightButtonOnMenuKey);
    }

    public static Boolean isRightButtonOnTrxIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptRightButtonOnTrxKey);
    }

    public static Boolean isSocketSendIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketSendKey);
    }

    public static Boolean isSocketSendOnAdminIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketSendOnAdminKey);
    }

    public static Boolean isSocketSendOnMenuIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketSendOnMenuKey);
    }

    public static Boolean isSocketSendOnStartupIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketSendOnStartupKey);
    }

    public static Boolean isSocketSendOnTrxIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketSendOnTrxKey);
    }

    public static Boolean isLogEnabled() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(logKey);
    }

    public static Boolean isLogToMemoryEnabled() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(logToMemoryKey);
    }

    public static Boolean isLogToStorageEnabled() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(logToStorageKey);
    }

    public static Boolean isDebugMode() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(debugModeKey);
    }

    public static Boolean isShowOnStartup() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(showOnStartupKey);
    }

    /**
     * Passes "" as the default, so a missing key gives "" rather than null, as far as
     * getStringOrDefault honours its default.
     */
    public static String getPreference(String key) {
        return (new EncryptedPreferences(ServiceLocator.resolve())).getStringOrDefault(key, "");
    }

    /**
     * Returns whatever putEncryptedString returns; getAksRandomId reads the same key back through
     * getCachedString.
     */
    public static String setAksRandomId(String value) {
        return EncryptedPreferences.putEncryptedString(ServiceLocator.resolve(), aksRandomIdKey, value);
    }

    /**
     * Uses the resolved activity when there is one and otherwise the application context. The
     * storage key is Base64 of key + "--ENC"; for example, key "a" is stored under
     * Base64("a--ENC"). A null value deletes the entry and returns null, while any other value is
     * encrypted with KeystoreCipher, stored, and the ciphertext is returned.
     */
    public static String storeEncrypted(String key, String value) {
        PreferenceStore selected;
        if (ServiceLocator.resolve() != null) {
            selected = new PreferenceStore(ServiceLocator.resolve());
        } else {
            selected = new PreferenceStore(AppContextHolder.getAppContext());
        }

        PreferenceStore store = selected;
        // Must stay identical to the derivation in getDecrypted, or stored values can no longer be
        // found.
        String storageKey = Base64Encoder.encode(key + "--ENC");
        if (value == null) {
            store.remove(storageKey);
            return null;
        }
        String encrypted = KeystoreCipher.encrypt(value);
        store.putString(storageKey, encrypted);
        return encrypted;
    }

    /** The random id waiting to replace the current one, or "" when none waits. */
    public static String getPendingRandomKey() {
        // Maps a missing id (null from getAksRandomId) to "", so callers can test emptiness
        // without a null check.
        String value = getAksRandomId();
        return value == null ? "" : value;
    }

    public static String getAksRandomId() {
        // The default of null is what lets getPendingRandomKey tell "nothing stored" from a stored
        // value.
        return EncryptedPreferences.getCachedString(ServiceLocator.resolve(), aksRandomIdKey, null);
    }

    /**
     * Reverses storeEncrypted: same store choice and same single-Base64 key. An absent entry
     * returns null without calling decrypt.
     */
    public static String getDecrypted(String key) {
        PreferenceStore selected;
        if (ServiceLocator.resolve() != null) {
            selected = new PreferenceStore(ServiceLocator.resolve());
        } else {
            selected = new PreferenceStore(AppContextHolder.getAppContext());
        }

        PreferenceStore store = selected;
        String storageKey = Base64Encoder.encode(key + "--ENC");
        String encrypted = store.getStringOrDefault(storageKey, null);
        return encrypted == null ? encrypted : KeystoreCipher.decrypt(encrypted);
    }

    public static String getApplicationId() {
        return (new EncryptedPreferences(ServiceLocator.resolve())).getString2(applicationIdKey);
    }

    public static String getEmulateDisplayResolution() {
        return (new EncryptedPreferences(ServiceLocator.resolve())).getString2(emulateDisplayResolutionKey);
    }

    public static String getImei() {
        // The IMEI goes through the keystore-encrypted path (see setImei), unlike the IMSI, which
        // uses plain EncryptedPreferences.
        return getDecrypted(imeiKey);
    }

    public static String getImsi() {
        return (new EncryptedPreferences(ServiceLocator.resolve())).getString2(imsiKey);
    }

    /**
     * Reads through getString, which defaults to "". Both null and "" give the fallback, and so
     * does any parse failure: "42" returns 42, while "4x" or "" return fallback.
     */
    public static int getInt(String key, int fallback) {
        String value = getString(key);
        if (value != null && !"".equals(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                SessionManager.isDebugBuild();
                return fallback;
            }
        } else {
            return fallback;
        }
    }

    /**
     * Stores the caller's table by reference; later changes the caller makes to it are visible
     * here.
     */
    public static void setOverrides(Hashtable values) {
        overrideValues = values;
    }

    public static String getRandomId() {
        return (new EncryptedPreferences(ServiceLocator.resolve())).getString2(randomIdKey);
    }

    public static void setImei(String value) {
        storeEncrypted(imeiKey, value);
    }

    public static String getString(String key) {
        // Always reads through the resolved activity, with no application-context fallback, unlike
        // setString.
        return getStringFrom(key, ServiceLocator.resolve());
    }

    public static void setImsi(String value) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putString(imsiKey, value);
    }

    /**
     * Looks up key + "." + index; for example ("item", 3) reads "item.3". A missing entry returns
     * the caller's fallback instead of "".
     */
    public static String getIndexedString(String key, int index, String fallback) {
        String value = getStringOrDefault(key + "." + index, ServiceLocator.resolve(), null);
        return value != null ? value : fallback;
    }

    public static void setRandomId(String value) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putString(randomIdKey, value);
    }

    public static String getStringFrom(String key, FormActivity activity) {
        return getStringOrDefault(key, activity, "");
    }

    /**
     * The only plain-string setter that falls back to the application context when no activity
     * resolves; the fixed-key setters below use ServiceLocator.resolve() only.
     */
    public static void setString(String key, String value) {
        EncryptedPreferences selected;
        if (ServiceLocator.resolve() != null) {
            selected = new EncryptedPreferences(ServiceLocator.resolve());
        } else {
            selected = new EncryptedPreferences(AppContextHolder.getAppContext());
        }

        EncryptedPreferences preferences = selected;
        preferences.putString(key, value);
    }

    public static String getStringOrDefault(String key, FormActivity activity, String fallback) {
        return (new EncryptedPreferences(activity)).getStringOrDefault(key, fallback);
    }

    /**
     * The storage key is Base64 applied twice to key + "--ENC", and that same storage key is
     * passed to Crypto.encryptWithKey as the key. A null value removes the entry.
     */
    public static void setEncrypted(String key, String value) {
        PreferenceStore selected;
        if (ServiceLocator.resolve() != null) {
            selected = new PreferenceStore(ServiceLocator.resolve());
        } else {
            selected = new PreferenceStore(AppContextHolder.getAppContext());
        }

        PreferenceStore store = selected;
        String storageKey = Base64Encoder.encode(key + "--ENC");
        // This second encoding is what separates these entries from storeEncrypted's
        // single-encoded ones; getEncryptedValue must repeat it exactly.
        storageKey = Base64Encoder.encode(storageKey);
        if (value == null) {
            store.remove(storageKey);
        } else {
            store.putString(storageKey, Crypto.encryptWithKey(value, storageKey));
        }

    }

    // Reads the encrypted entry; a legacy plain entry is migrated to the encrypted form.
    public static String getEncryptedValue(String key) {
        PreferenceStore selected;
        if (ServiceLocator.resolve() != null) {
            selected = new PreferenceStore(ServiceLocator.resolve());
        } else {
            selected = new PreferenceStore(AppContextHolder.getAppContext());
        }

        PreferenceStore store = selected;
        String storageKey = Base64Encoder.encode(key + "--ENC");
        storageKey = Base64Encoder.encode(storageKey);
        String encrypted = store.getStringOrDefault(storageKey, null);
        // When an entry exists under the double-encoded key, it is decrypted with that same key,
        // and the bytes become a String in the platform default charset.
        if (encrypted != null) {
            return new String(Crypto.decryptBytes(encrypted, storageKey));
        } else {
            // The older layout is Base64 applied twice to the bare key, without the "--ENC"
            // suffix.
            String legacyKey = Base64Encoder.encode(key);
            legacyKey = Base64Encoder.encode(legacyKey);
            String legacyValue = store.getString2(legacyKey);
            // Only a non-empty value is migrated. The encrypted copy is written before the old
            // entry is removed, so a failure in between leaves the old value readable.
            if (legacyValue != null && !"".equals(legacyValue)) {
                setEncrypted(key, legacyValue);
                store.remove(legacyKey);
            }

            // Returns the value as read from the old layout, which can be null or "" when neither
            // layout holds anything.
            return legacyValue;
        }
    }

    public static Boolean isEmulateDisplayEnabled() {
        // Same flag-read pattern as the getters at the top of the class; the name says "enabled"
        // but the key is emulateDisplayKey.
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(emulateDisplayKey);
    }

    public static Boolean isSocketReceiveEnabled() {
        // Reads the general socket-receive switch; the On* variants below read the per-screen
        // keys.
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketReceiveKey);
    }

    public static Boolean isSocketReceiveOnAdminIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketReceiveOnAdminKey);
    }

    public static Boolean isSocketReceiveOnMenuIntercepted() {
        return new EncryptedPreferences(ServiceLocator.resolve()).getBoolean(interceptSocketReceiveOnMenuKey);
    }

    /**
     * Each setter from here on writes through the resolved activity only, with no
     * application-context fallback, and stores under the key its matching getter reads.
     */
    public static void setApplicationId(String value) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putString(applicationIdKey, value);
    }

    /**
     * Boolean flags are written with putBoolean so that the getBoolean calls in the getters read
     * them back.
     */
    public static void setEmulateDisplay(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(emulateDisplayKey, enabled);
    }

    public static void setEmulateDisplayResolution(String value) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putString(emulateDisplayResolutionKey, value);
    }

    /**
     * setSocketReceive pairs with isSocketReceiveEnabled, not with an "Intercepted" getter.
     */
    public static void setSocketReceive(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketReceiveKey, enabled);
    }

    public static void setSocketReceiveOnAdmin(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketReceiveOnAdminKey, enabled);
    }

    public static void setSocketReceiveOnMenu(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketReceiveOnMenuKey, enabled);
    }

    public static void setSocketReceiveOnStartup(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketReceiveOnStartupKey, enabled);
    }

    public static void setSocketReceiveOnTrx(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketReceiveOnTrxKey, enabled);
    }

    public static void setRightButton(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptRightButtonKey, enabled);
    }

    public static void setRightButtonOnAdmin(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptRightButtonOnAdminKey, enabled);
    }

    public static void setRightButtonOnMenu(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptRightButtonOnMenuKey, enabled);
    }

    public static void setRightButtonOnTrx(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptRightButtonOnTrxKey, enabled);
    }

    public static void setSocketSend(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketSendKey, enabled);
    }

    public static void setSocketSendOnAdmin(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketSendOnAdminKey, enabled);
    }

    public static void setSocketSendOnMenu(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketSendOnMenuKey, enabled);
    }

    public static void setSocketSendOnStartup(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketSendOnStartupKey, enabled);
    }

    public static void setSocketSendOnTrx(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(interceptSocketSendOnTrxKey, enabled);
    }

    public static void setLogEnabled(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(logKey, enabled);
    }

    public static void setLogToMemory(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(logToMemoryKey, enabled);
    }

    public static void setLogToStorage(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(logToStorageKey, enabled);
    }

    /**
     * Writes the switch that isDebugMode reads.
     */
    public static void setDebugMode(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(debugModeKey, enabled);
    }

    /**
     * Writes the flag that isShowOnStartup reads.
     */
    public static void setShowOnStartup(Boolean enabled) {
        (new EncryptedPreferences(ServiceLocator.resolve())).putBoolean(showOnStartupKey, enabled);
    }
}
