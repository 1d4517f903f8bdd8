/*
 * Preference store that hides both keys and values. Each key is encoded with
 * Base64Encoder.encodeKey under a key from StringUtils.getOrCreateKey, and each value is stored
 * encrypted. Plain values are remembered in a static map shared by all instances. Instance methods
 * encrypt hex text with StringUtils.encryptWithPadding and reverse it with decryptData, hexToBytes
 * and trimTrailingZeros. The static getCachedString and putEncryptedString use KeystoreCipher
 * instead, but share the same encoded keys and cache. Reads check the cache first and fill it on a
 * miss; writes update storage and then the cache.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPreferences extends PreferenceStore {
    /**
     * Keyed by the plain key and shared by every instance. It may hold Strings, Booleans,
     * Integers, Floats, Longs or byte arrays, so a typed getter that casts a cached value of
     * another type throws ClassCastException.
     */
    public static final Map decryptedCache = new HashMap();

    public EncryptedPreferences(FormActivity formActivity) {
        super(formActivity);
    }

    public EncryptedPreferences(Context context) {
        super(context);
    }

    /**
     * A missing or empty stored value returns defValue and is not cached. A failed decrypt returns
     * null and is not cached either, so the next call tries again.
     */
    public static String getCachedString(FormActivity formActivity, String key, String defValue) {
        Map map = decryptedCache;
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        String encodedKey = Base64Encoder.encodeKey(key, StringUtils.getOrCreateKey().getBytes());
        String string = new PreferenceStore(formActivity).getString2(encodedKey);
        if (string == null || string.equals("")) {
            return defValue;
        }
        String decrypt = KeystoreCipher.decrypt(string);
        if (decrypt == null) {
            return null;
        }
        map.put(key, decrypt);
        return decrypt;
    }

    public static String putEncryptedString(FormActivity formActivity, String key, String value) {
        String encodedKey = Base64Encoder.encodeKey(key, StringUtils.getOrCreateKey().getBytes());
        if (value == null) {
            // A null value means delete: both the cache entry and the stored entry are removed,
            // and null is returned.
            decryptedCache.remove(key);
            new PreferenceStore(formActivity).remove(encodedKey);
            return null;
        }
        String encrypt = KeystoreCipher.encrypt(value);
        new PreferenceStore(formActivity).putString(encodedKey, encrypt);
        decryptedCache.put(key, value);
        return encrypt;
    }

    /**
     * A cached value other than the empty string answers true without touching storage. Otherwise
     * the encoded key is looked up in the underlying store.
     */
    @Override
    public boolean hasKey(String key) {
        Object obj = decryptedCache.get(key);
        if (obj != null) {
            String.valueOf(obj);
            if (!"".equals(obj)) {
                return true;
            }
        }
        return super.hasKey(Base64Encoder.encodeKey(key, StringUtils.getOrCreateKey().getBytes()));
    }

    @Override
    public String getStringOrDefault(String key, String defValue) {
        Map map = decryptedCache;
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        String orCreateKey = StringUtils.getOrCreateKey();
        String stringOrDefault = super.getStringOrDefault(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), null);
        // Empty stored text counts as absent: defValue is returned and nothing is cached.
        if (stringOrDefault == null || stringOrDefault.equals("")) {
            return defValue;
        }
        // Reverses putString's encoding: the decryptData result is hex-decoded and trailing zeros
        // are trimmed before building the String.
        String decrypted = new String(StringUtils.trimTrailingZeros(StringUtils.hexToBytes(StringUtils.decryptData(stringOrDefault, orCreateKey))));
        map.put(key, decrypted);
        return decrypted;
    }

    /**
     * On a cache hit, the cached value is returned and the stored entry is still removed. On a
     * miss, the stored value is removed and decrypted, and a missing or empty one gives defValue.
     */
    @Override
    public String removeAndGet(String key, String defValue) {
        String orCreateKey = StringUtils.getOrCreateKey();
        String encodedKey = Base64Encoder.encodeKey(key, orCreateKey.getBytes());
        Map map = decryptedCache;
        if (map.containsKey(key)) {
            String removed = (String) map.remove(key);
            super.removeAndGet(encodedKey, defValue);
            return removed;
        }
        String stored = super.removeAndGet(encodedKey, null);
        return (stored == null || stored.equals("")) ? defValue : new String(StringUtils.trimTrailingZeros(StringUtils.hexToBytes(StringUtils.decryptData(stored, orCreateKey))));
    }

    @Override
    public void remove(String key) {
        decryptedCache.remove(key);
        super.remove(Base64Encoder.encodeKey(key, StringUtils.getOrCreateKey().getBytes()));
    }

    @Override
    public void putString(String key, String value) {
        String orCreateKey = StringUtils.getOrCreateKey();
        String encodedKey = Base64Encoder.encodeKey(key, orCreateKey.getBytes());
        // A null value deletes both the cache entry and the stored entry instead of storing
        // anything.
        if (value == null) {
            decryptedCache.remove(key);
            super.remove(encodedKey);
            return;
        }
        // The stored form is the value's bytes as hex, encrypted with padding. The getters undo
        // these steps in reverse order.
        super.putString(encodedKey, StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(value.getBytes())));
        decryptedCache.put(key, value);
    }

    /**
     * Copies every raw entry of one fixed preferences file into a new DictionaryMap. Keys are
     * still encoded and values still encrypted.
     */
    public DictionaryMap getAllPreferences(String name) {
        Map all = getContext().getSharedPreferences("ACME", 0).getAll();
        DictionaryMap s = new DictionaryMap();
        s.putAll(all);
        return s;
    }

    /**
     * A missing or empty stored value yields FALSE, and that is cached like a real value.
     * Decrypted text other than true, in any letter case, parses as FALSE.
     */
    public Boolean getBoolean(String key) {
        Map map = decryptedCache;
        if (map.containsKey(key)) {
            return (Boolean) map.get(key);
        }
        String orCreateKey = StringUtils.getOrCreateKey();
        String stringOrDefault = super.getStringOrDefault(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), "");
        if (stringOrDefault.equals("")) {
            Boolean value = Boolean.FALSE;
            map.put(key, value);
            return value;
        }
        Boolean parseBoolean = Boolean.valueOf(new String(StringUtils.trimTrailingZeros(StringUtils.hexToBytes(StringUtils.decryptData(stringOrDefault, orCreateKey)))));
        map.put(key, parseBoolean);
        return parseBoolean;
    }

    @Override
    public String getString2(String key) {
        return getStringOrDefault(key, "");
    }

    /**
     * A missing or empty stored value yields 0, which is cached. Decrypted text that is not a
     * decimal integer throws NumberFormatException.
     */
    public Integer getInteger(String key) {
        Map map = decryptedCache;
        if (map.containsKey(key)) {
            return (Integer) map.get(key);
        }
        String orCreateKey = StringUtils.getOrCreateKey();
        String stringOrDefault = super.getStringOrDefault(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), "");
        if (stringOrDefault.equals("")) {
            Integer value = 0;
            map.put(key, value);
            return value;
        }
        Integer parseInt = Integer.valueOf(new String(StringUtils.trimTrailingZeros(StringUtils.hexToBytes(StringUtils.decryptData(stringOrDefault, orCreateKey)))));
        map.put(key, parseInt);
        return parseInt;
    }

    /**
     * Stores the String.valueOf text, so a null Boolean is written as "null" rather than removed
     * as putString would do. The Boolean object itself goes into the cache.
     */
    public void putBoolean(String key, Boolean value) {
        String orCreateKey = StringUtils.getOrCreateKey();
        super.putString(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(String.valueOf(value).getBytes())));
        decryptedCache.put(key, value);
    }

    /**
     * Hex-encodes the raw bytes directly and caches the caller's array itself, so later changes to
     * that array show up in cached reads.
     */
    public void putBytes(String key, byte[] bytes) {
        String orCreateKey = StringUtils.getOrCreateKey();
        super.putString(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(bytes)));
        decryptedCache.put(key, bytes);
    }

    public void putFloat(String key, Float value) {
        String orCreateKey = StringUtils.getOrCreateKey();
        super.putString(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(String.valueOf(value).getBytes())));
        decryptedCache.put(key, value);
    }

    public void putInteger(String key, Integer value) {
        String orCreateKey = StringUtils.getOrCreateKey();
        super.putString(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(String.valueOf(value).getBytes())));
        decryptedCache.put(key, value);
    }

    public void putLong(String key, Long value) {
        String orCreateKey = StringUtils.getOrCreateKey();
        super.putString(Base64Encoder.encodeKey(key, orCreateKey.getBytes()), StringUtils.encryptWithPadding(orCreateKey, StringUtils.bytesToHex(String.valueOf(value).getBytes())));
        decryptedCache.put(key, value);
    }
}
