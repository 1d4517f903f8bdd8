package app.core;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the app keeps on the device for its transactions: the journal values (encrypted
 * preferences), data files under files/data, the images under files/images with their versions,
 * the PIN hash and its error count, and the counters of transaction ids and update notices.
 */
public abstract class StringUtil {
    public static final AtomicInteger counter = new AtomicInteger();

    public static EncryptedPreferences store() {
        return new EncryptedPreferences(ServiceLocator.resolve());
    }

    public static Integer nextCounter() {
        return counter.incrementAndGet();
    }

    /** An unknown key reads as "". */
    public static String getPreference(String key) {
        return store().getString2(key);
    }

    public static void putPreference(String key, String value) {
        store().putString(key, value);
    }

    public static void removePreference(String key) {
        store().remove(key);
    }

    /** The app's stored data, made ready at the first start (the splash runs it once). */
    public static void initialize() {
        store();
    }

    /** Whether the stored data has been made ready (preference "initialized"). */
    public static boolean isInitialized() {
        return "true".equals(getPreference("initialized"));
    }

    public static void markInitialized(Boolean initialized) {
        putPreference("initialized", String.valueOf(initialized));
    }

    public static File dataFile(String key) {
        File dir = new File(ServiceLocator.resolve().getFilesDir(), "data");
        dir.mkdirs();
        return new File(dir, key);
    }

    /** A missing file reads as "". */
    public static String getFileContent(String key) {
        try {
            File file = dataFile(key);
            return file.exists() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void putFileContent(String key, String content) {
        try (FileOutputStream out = new FileOutputStream(dataFile(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            SessionManager.logException();
        }
    }

    public static void deleteFile(String key) {
        dataFile(key).delete();
        removePreference(key + ".encrypted");
    }

    public static boolean isEncrypted(String key) {
        return "true".equals(getPreference(key + ".encrypted"));
    }

    public static void setEncrypted(String key, Boolean encrypted) {
        putPreference(key + ".encrypted", String.valueOf(encrypted));
    }

    public static String getPinHash() {
        return getPreference("pin.hash");
    }

    public static void setPinHash(String hash) {
        putPreference("pin.hash", hash);
    }

    public static Integer getPinErrorCount() {
        return FormatText.parseIntSafe(getPreference("pin.errors"));
    }

    /** Counts one more wrong PIN. */
    public static void savePinErrorCount() {
        putPreference("pin.errors", String.valueOf(getPinErrorCount() + 1));
    }

    public static void resetPinErrorCount() {
        putPreference("pin.errors", "0");
    }

    public static Integer getUpdateNotificationCount() {
        return FormatText.parseIntSafe(getPreference("update.notifications"));
    }

    public static void setUpdateNotificationCount(Integer count) {
        putPreference("update.notifications", String.valueOf(count));
    }

    /** The token kept from the last authentication, or "". */
    public static String getStoredToken() {
        return getPreference("auth.token");
    }

    public static boolean isLocalImage(String name) {
        return ImageStorage.hasStoredImage(name);
    }

    /** The version of a stored image, or "" for an image never stored. */
    public static String getImageVersion(String name) {
        return getPreference("image.version." + new File(name).getName());
    }

    /** The stored image of that name, as the Base64 text that ImageLoaderView.loadFromUrl shows; "" if none. */
    public static String resolveValue(String name) {
        return ImageStorage.readFileText(name);
    }

    /** A stored image by name, as Base64 text (resolveValue); "" if none. */
    public static String loadResource(String name) {
        return resolveValue(name);
    }

    public static void putImageMapping(String name, String image) {
        putPreference("image.mapping." + name, image);
    }

    public static void saveImage(String url, String version, byte[] image) {
        saveImageValue(url, version, Base64.encodeToString(image, Base64.NO_WRAP));
    }

    public static void saveImageValue(String name, String version, String base64Image) {
        ImageStorage.saveTextToImagesDir(name, base64Image);
        putPreference("image.version." + new File(name).getName(), version);
    }

    public static void deleteImage(String name) {
        new File(new File(ServiceLocator.resolve().getFilesDir(), "images"), new File(name).getName()).delete();
        removePreference("image.version." + new File(name).getName());
    }

    /** A setting the gateway sent (a system variable), or "" when unset. */
    public static String getConfigValue(String key) {
        String value = SessionManager.getVariable(key);
        return value == null ? "" : value;
    }

    /** A URL the gateway sends URL-encoded, decoded. */
    public static String decodeUrl(String url) {
        try {
            return java.net.URLDecoder.decode(url, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** A session value that goes with the next request. */
    public static void putValue(String name, String value) {
        SessionManager.setSessionString(name, value);
    }

    /** The stored image (base64) of an icon name; empty when none is stored. */
    public static String getImageUrl(String name) {
        String image = getPreference(name);
        return image == null ? "" : image;
    }

    /** Whether an icon's image is stored (getImageUrl). */
    public static boolean isIconStored(String name) {
        return !nullToEmpty(getPreference(name)).isEmpty();
    }

    /** The version of a stored icon ("" when none is stored). */
    public static String getStoredIconVersion(String name) {
        String version = getPreference(name + ".version");
        return version == null ? "" : version;
    }

    /** The stored image of an icon, as ImageLoaderView.loadFromUrl takes it (getImageUrl). */
    public static String getIconPath(String name) {
        return getImageUrl(name);
    }

    /** The date the device was last checked, the default account still to be set, and the key that opens a wrapped token. */
    public static String getLastCheckDate() {
        return getPreference("check.date");
    }

    public static void setLastCheckDate(String date) {
        putPreference("check.date", date);
    }

    public static String getPendingDefaultAccount() {
        return getPreference("account.default.pending");
    }

    public static void setPendingDefaultAccount(String account) {
        putPreference("account.default.pending", account);
    }

    public static String getDecryptionKey() {
        return getPreference("token.key");
    }

    /** The version of the data under the key that the device holds. */
    public static String getAccountVersion(String key) {
        return getPreference("account.version." + key);
    }

    /** The updates still to fetch: keys with their newest versions ("key=version|..."). */
    public static java.util.List getAccountUpdates() {
        java.util.List updates = new java.util.ArrayList();
        for (String entry : getPreference("account.updates").split("\\|")) {
            int at = entry.indexOf('=');
            if (at > 0) {
                updates.add(new Bounds(entry.substring(0, at), entry.substring(at + 1)));
            }
        }
        return updates;
    }

    public static void saveAccountUpdates(java.util.List<Bounds> updates) {
        StringBuilder text = new StringBuilder();
        for (Bounds update : updates) {
            text.append(update.key).append('=').append(update.maxValue).append('|');
        }
        putPreference("account.updates", text.toString());
    }

    /** The language the customer chose (its id, stored as "language"); empty before any choice. */
    public static String currentLanguage() {
        return nullToEmpty(getPreference("language"));
    }

    public static void setStoredLanguage(String xid) {
        putPreference("language", xid);
    }

    /** The offset the customer chose for every font size (stored as "font.size.offset"); 0 before any choice. */
    public static Integer getFontSizeOffset() {
        String stored = getPreference("font.size.offset");
        return stored.isEmpty() ? 0 : Integer.valueOf(stored);
    }

    /** Stores the offset; the screens laid out from now on take it (FontScale). */
    public static void setFontSizeOffset(Integer offset) {
        putPreference("font.size.offset", String.valueOf(offset));
        FontScale.offset = offset;
    }

    /** Where the icon of the key is kept (resolveValue). */
    public static String iconUrl(String key) {
        return resolveValue(key);
    }

    /** The session value that putValue gave the name. */
    public static String lookupValue(String name) {
        return nullToEmpty(SessionManager.getSessionString(name));
    }

    /** The address of the picture of the given key (iconUrl). */
    public static String resolveUrl(String key) {
        return iconUrl(key);
    }

    public static String toIconUrl(String key) {
        return iconUrl(key);
    }

    /** The picture stored under the given key (as a picture or as its base64 text), or null when none is. */
    public static BitmapWrapper parseImage(String key) {
        return ImageStorage.loadBitmapFromStorage(key);
    }

    /**
     * The picture stored under the key at the given size (a 0 side keeps the picture's aspect
     * ratio), or null when none is stored.
     */
    public static BitmapWrapper loadScaledImage(String key, int width, int height) {
        BitmapWrapper image = parseImage(key);
        if (image == null || image.getBitmap() == null || (width == 0 && height == 0)) {
            return image;
        }
        android.graphics.Bitmap bitmap = image.getBitmap();
        int w = width != 0 ? width : Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        int h = height != 0 ? height : Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return BitmapWrapper.fromBitmap(android.graphics.Bitmap.createScaledBitmap(bitmap, w, h, true));
    }
}
