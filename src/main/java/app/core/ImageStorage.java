/*
 * Keeps app images in an images folder under internal storage, captures a view or the whole window
 * into a fixed cache JPEG, and shares files or text through send intents. It also holds device
 * helpers for build fields, screen size, IMEI and IP address. Image lookups run from
 * getOrLoadImage to loadBitmapFromStorage, which decodes the stored file. When decoding fails,
 * loadImageFromStorage reads the same file as base64 text and rewrites it through
 * saveBitmapToImages as a compressed image. Contexts come from ServiceLocator.resolve() or
 * AppContextHolder.getAppContext(), and most failures are caught, followed by a
 * SessionManager.isDebugBuild() call, and returned as null or empty text. minSide and maxSide are
 * shared static state: setScreenSize fills them and the dimension getters read them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class ImageStorage extends ServiceLocator {
    public static String cachedValue = "";
    /**
     * Filled once, when the class initializes, so each entry reflects the device at that moment.
     * The anonymous HashMap subclass carries the initializer block that fills it.
     */
    public static final Map BUILD_INFO = new HashMap() {{
        this.put("BOARD", Build.BOARD);
        this.put("BOOTLOADER", Build.BOOTLOADER);
        this.put("BRAND", Build.BRAND);
        this.put("", Build.CPU_ABI);
        this.put("", Build.CPU_ABI2);
        this.put("DEVICE", Build.DEVICE);
        this.put("DISPLAY", Build.DISPLAY);
        this.put("FINGERPRINT", Build.FINGERPRINT);
        this.put("HARDWARE", Build.HARDWARE);
        this.put("HOST", Build.HOST);
        this.put("", Build.ID);
        this.put("RadioVersion", Build.getRadioVersion());
        this.put("MANUFACTURER", Build.MANUFACTURER);
        this.put("MODEL", Build.MODEL);
        // The SKU and SOC fields exist only from API 31, so each read is guarded by the SDK check
        // to avoid NoSuchFieldError on older releases.
        if (Build.VERSION.SDK_INT >= 31) {
            this.put("", Build.ODM_SKU);
        }

        this.put("PRODUCT", Build.PRODUCT);
        this.put("SERIAL", Build.SERIAL);
        if (Build.VERSION.SDK_INT >= 31) {
            this.put("", Build.SKU);
        }

        if (Build.VERSION.SDK_INT >= 31) {
            this.put("SOC_MANUFACTURER", Build.SOC_MANUFACTURER);
        }

        if (Build.VERSION.SDK_INT >= 31) {
            this.put("SOC_MODEL", Build.SOC_MODEL);
        }

        this.put("TAGS", Build.TAGS);
        this.put("TYPE", Build.TYPE);
        this.put("USER", Build.USER);
    }};
    /**
     * Both fields stay 0 until setScreenSize runs. While either is 0, the dimension getters fall
     * back to live display metrics.
     */
    public static int minSide;
    public static int maxSide;

    /**
     * Looks in storage first. If nothing usable is stored, it decodes base64Data, saves the result
     * under fileName and returns it. Empty or null base64Data, or a decode without a bitmap, gives
     * null.
     */
    public static BitmapWrapper getOrLoadImage(String fileName, String base64Data) {
        BitmapWrapper bitmap = loadBitmapFromStorage(fileName);
        if (bitmap == null) {
            if (base64Data != null && !"".equals(base64Data)) {
                BitmapWrapper bmp = BitmapWrapper.fromBase64(base64Data);
                if (bmp != null && bmp.getBitmap2() != null) {
                    // Saving under fileName lets the next call find the image in the first step
                    // instead of decoding the base64 again.
                    saveBitmapToImages(fileName, bmp);
                    return bmp;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return bitmap;
        }
    }

    /**
     * Reads the stored file's text as base64 and decodes it. After decoding, it writes the image
     * back under the same name as PNG or JPEG, so later loads can decode the file directly. A
     * missing file yields empty text and so null. When decoding gives no bitmap,
     * saveBitmapToImages writes nothing, and the wrapper is still returned.
     */
    public static BitmapWrapper loadImageFromStorage(String fileName) {
        String text = readFileText(fileName);
        if (text != null && !"".equals(text)) {
            BitmapWrapper bmp = BitmapWrapper.fromBase64(text);
            saveBitmapToImages(fileName, bmp);
            return bmp;
        } else {
            return null;
        }
    }

    public static String saveTextToImagesDir(String pathName, String content) {
        try {
            File srcFile = new File(pathName);
            String srcFileName = srcFile.getName();
            srcFileName = srcFileName + "";
            // The resolved object must be a Context. The images folder sits under its internal
            // files directory, and mkdirs creates it on first use.
            Context context = (Context) ServiceLocator.resolve();
            File imagesDir = new File(context.getFilesDir(), "images");
            imagesDir.mkdirs();
            File file = new File(imagesDir, srcFile.getName());
            if (file.exists()) {
                SessionManager.clearFile(file);
            }

            File file2 = new File(imagesDir, srcFileName);
            if (file2.exists()) {
                SessionManager.clearFile(file2);
            }

            FileOutputStream fos = new FileOutputStream(file2);
            fos.write(content.getBytes());
            fos.flush();
            fos.close();
            return srcFileName;
        } catch (Throwable e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    /**
     * Unlike saveBitmapToImages, this writes to the exact File given and creates its parent
     * directories. It returns the file name, or null on any Throwable, which includes a null
     * wrapper or bitmap.
     */
    public static String saveBitmapToFile(File targetFile, BitmapWrapper bitmapWrapper) {
        try {
            FormActivity activity = ServiceLocator.resolve();
            File parentDir = targetFile.getParentFile();
            parentDir.mkdirs();
            if (targetFile.exists()) {
                SessionManager.clearFile(targetFile);
            }

            String fileName = targetFile.getName();
            FileOutputStream fos = new FileOutputStream(targetFile);
            Bitmap bitmap = bitmapWrapper.getBitmap2();
            // The suffix test is case-sensitive. a.png is written as lossless PNG, which ignores
            // the quality value, while a.PNG or any other name becomes JPEG at quality 85.
            if (fileName.endsWith(".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            }

            fos.flush();
            fos.close();
            return fileName;
        } catch (Throwable e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    public static String saveBitmapToImages(String originalPath, BitmapWrapper bitmapWrapper) {
        String fileName;
        if (bitmapWrapper != null && bitmapWrapper.getBitmap2() != null) {
            try {
                File srcFile = new File(originalPath);
                fileName = srcFile.getName();
                Context context = (Context) ((ServiceLocator.resolve()));
                File imagesDir = new File(context.getFilesDir(), "images");
                imagesDir.mkdirs();
                File targetFile = new File(imagesDir, fileName);
                if (targetFile.exists()) {
                    SessionManager.clearFile(targetFile);
                }

                FileOutputStream fos = new FileOutputStream(targetFile);
                Bitmap bitmap = bitmapWrapper.getBitmap2();
                if (fileName.endsWith(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                }

                fos.flush();
                fos.close();

                return fileName;
            } catch (Throwable e) {
                SessionManager.isDebugBuild();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes in the platform default charset and truncates any existing file. Failures are
     * swallowed, so callers cannot tell whether the text was written.
     */
    public static void writeTextToFile(File targetFile, String content) {
        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.write(content);
            osw.close();
            fos.close();
        } catch (FileNotFoundException e) {
            SessionManager.isDebugBuild();
        } catch (IOException e) {
            SessionManager.isDebugBuild();
        }

    }

    /**
     * Draws the view at its current width and height. A view that has not been laid out has zero
     * size, and Bitmap.createBitmap then throws IllegalArgumentException, which happens outside
     * the try block.
     */
    public static File captureViewToFile(View view) {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bigcanvas = new Canvas(bm);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(bigcanvas);
        } else {
            // Without a background, the canvas is filled with -1, the ARGB int for opaque white.
            // This keeps transparent areas from turning black in the JPEG, which has no alpha.
            bigcanvas.drawColor(-1);
        }

        view.draw(bigcanvas);
        // The cache folder is created on demand. Because the file name is fixed, each capture
        // replaces the previous one, and shareResultImage reads this same file.
        File imagesDir = new File(activity.getCacheDir(), "images");
        imagesDir.mkdirs();
        File resultImageFile = new File(imagesDir, "trxresultuiimage.jpg");
        if (resultImageFile.exists()) {
            SessionManager.clearFile(resultImageFile);
        }

        try {
            FileOutputStream fos = new FileOutputStream(resultImageFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return resultImageFile;
        } catch (FileNotFoundException e) {
            SessionManager.isDebugBuild();
            return null;
        } catch (IOException e) {
            Toast.makeText(activity, "Gagal mengunduh gambar", Toast.LENGTH_SHORT).show();
            SessionManager.isDebugBuild();
            return null;
        }
    }

    /**
     * Orders the two sides so minSide holds the shorter one; (1920, 1080) stores minSide 1080 and
     * maxSide 1920.
     */
    public static void setScreenSize(int side1, int side2) {
        if (side1 > side2) {
            int temp = side1;
            side1 = side2;
            side2 = temp;
        }

        minSide = side1;
        maxSide = side2;
    }

    /**
     * saveBitmapToFile creates cache/images if needed. The file is then offered through shareFile
     * with the given MIME type.
     */
    public static void shareBitmap(BitmapWrapper bitmap, String fileName, String mimeType) {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        File outDir = new File(activity.getCacheDir(), "images");
        File outFile = new File(outDir, fileName);
        saveBitmapToFile(outFile, bitmap);
        shareFile(outFile, mimeType);
    }

    /**
     * Starts ACTION_SEND with plain text directly, without the chooser that shareFile shows.
     */
    public static void shareText(FormScreen screen, String text) {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        activity.startActivity(intent);
    }

    /**
     * The FileProvider authority is the package name, so the manifest's provider must declare that
     * authority and a path covering the file; otherwise getUriForFile throws
     * IllegalArgumentException. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
     * app read the content URI.
     */
    public static void shareFile(File file, String mimeType) {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
        if (imageUri != null) {
            Intent share = new Intent();
            share.setAction("android.intent.action.SEND");
            share.addFlags(1);
            share.setType(mimeType);
            share.putExtra("android.intent.extra.STREAM", imageUri);
            activity.startActivity(Intent.createChooser(share, "Share via"));
        }
    }

    /**
     * Shares whatever the last capture left at cache/images/trxresultuiimage.jpg without checking
     * that the file exists. The screenshot methods call it only after a capture returns a file.
     */
    public static void shareResultImage() {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        File imagesDir = new File(activity.getCacheDir(), "images");
        File resultImage = new File(imagesDir, "trxresultuiimage.jpg");
        shareFile(resultImage, "image/*");
    }

    /**
     * Each call overwrites cache/text/temp.txt before sharing it, so shares made in quick
     * succession point at the same file.
     */
    public static void shareTextAsFile(String text) {
        Activity activity = (Activity)AppContextHolder.getAppContext();
        File cacheDir = activity.getCacheDir();
        File textDir = new File(cacheDir, "text");
        textDir.mkdirs();
        File tempFile = new File(textDir, "temp.txt");
        writeTextToFile(tempFile, text);
        shareFile(tempFile, "text/plain");
    }

    /**
     * Captures the decor view through its drawing cache. The copy made with createBitmap is taken
     * before the cache is turned off, because disabling the cache destroys the cached bitmap. Any
     * Throwable, such as a null cache, returns null.
     */
    public static File captureRootViewToFile() {
        FormActivity activity = ServiceLocator.resolve();
        try {
            File imagesDir = new File(activity.getCacheDir(), "images");
            imagesDir.mkdirs();
            File resultImageFile = new File(imagesDir, "trxresultuiimage.jpg");
            if (resultImageFile.exists()) {
                SessionManager.clearFile(resultImageFile);
            }

            View rootView = activity.getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache(true);
            rootView.getDrawingCache();
            Bitmap bmRaw = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            FileOutputStream fos = new FileOutputStream(resultImageFile);
            bmRaw.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return resultImageFile;
        } catch (Throwable e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    /**
     * Returns empty text when there is no app context. Otherwise it returns the value stored under
     * DeviceID, read through DebugSettings2.
     */
    public static String getDeviceId2() {
        FormActivity activity = (FormActivity)AppContextHolder.getAppContext();
        return activity == null ? "" : readDeviceId(activity);
    }

    public static String readDeviceId(FormActivity activity) {
       return DebugSettings2.getStringFrom("DeviceID", activity);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * From API 29, ordinary apps cannot use TelephonyManager.getDeviceId, so the stored or
     * generated value is used instead. On older releases, the hardware IMEI is read, which needs
     * phone-state permission, and it is stored for later calls.
     */
    public String getDeviceIdCompat() {
        TelephonyManager telephonyManager;
        if (Build.VERSION.SDK_INT >= 29) {
            return getOrCreateImei();
        } else {
            // Uses the resolved service context and falls back to the app context when none is
            // registered.
            if (ServiceLocator.resolve() == null) {
                telephonyManager = (TelephonyManager)AppContextHolder.getAppContext().getSystemService("phone");
            } else {
                telephonyManager = (TelephonyManager)ServiceLocator.resolve().getSystemService("phone");
            }

            String imei = telephonyManager.getDeviceId();
            if (imei == null) {
                return getOrCreateImei();
            } else {
                DebugSettings2.setImei(imei);
                return imei;
            }
        }
    }

    // Uses the stored IMEI, migrates a previously generated one, or generates a 15-digit substitute.
    public static String getOrCreateImei() {
        String imei = DebugSettings2.getImei();
        String generated = "";
        // Migration: a value kept under the older GeneratedIMEI key moves into the IMEI slot and
        // the old key is cleared, so the move happens only once.
        if (imei == null || "".equals(imei)) {
            imei = DebugSettings2.getEncryptedValue("GeneratedIMEI");
            if (imei != null && !"".equals(imei)) {
                DebugSettings2.setImei(imei);
                DebugSettings2.setEncrypted("GeneratedIMEI", (String)null);
            }
        }

        if (imei != null && !"".equals(imei)) {
            return imei;
        } else if (SessionManager.isReleaseBuild()) {
            DebugSettings2.setImei("");
            return "";
        } else {
            SecureRandom rnd = new SecureRandom();

            // Each pass appends one random digit from 0 to 9, giving a 15-character string that
            // may begin with 0.
            for(int i = 0; i < 15; ++i) {
                generated = generated + rnd.nextInt(10);
            }

            SessionManager.isDebugBuild();
            DebugSettings2.setImei(generated);
            return generated;
        }
    }

    /**
     * Always returns 0. Sharing happens only when the capture produced a file.
     */
    public final int shareRootViewScreenshot() {
        File resultImageFile = captureRootViewToFile();
        if (resultImageFile != null) {
            shareResultImage();
        }

        return 0;
    }

    public final int shareViewScreenshot(View view) {
        File resultImageFile = captureViewToFile(view);
        if (resultImageFile != null) {
            shareResultImage();
        }

        return 0;
    }

    // Returns the last non-loopback IPv4 address, or the last IPv6 address if there is none.
    public static String getIpAddress() {
        try {
            String ipv4Address = "";
            String ipv6Address = "";
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            // Walks every interface and each of its addresses. Later matches overwrite earlier
            // ones, so the last one found wins. The loop ends only through the returns once the
            // interfaces run out. If there is no non-loopback address the result is empty text; a
            // SocketException gives null.
            while(true) {
                if (!en.hasMoreElements()) {
                    if (ipv4Address.length() > 0) {
                        return ipv4Address;
                    }

                    return ipv6Address;
                }

                NetworkInterface intf = (NetworkInterface)en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();

                while(enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ipv4Address = inetAddress.getHostAddress().toString();
                        } else if (inetAddress instanceof Inet6Address) {
                            ipv6Address = inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    /**
     * Returns the current vertical size, taken from the stored sides. With minSide 1080 and
     * maxSide 2400, a 1080x2400 portrait screen gives 2400 and a 2400x1080 landscape screen gives
     * 1080. Without stored sides it returns the live height.
     */
    public int getPortraitDimension() {
        return minSide == 0 || maxSide == 0 ? getScreenHeight() : (getScreenHeight() >= getScreenWidth() ? maxSide : minSide);
    }

    /**
     * Returns a Configuration orientation constant from the system resources, not from any
     * activity's own configuration.
     */
    public int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    /**
     * Mirrors getPortraitDimension for the current horizontal size: portrait gives minSide,
     * landscape gives maxSide, and the live width is used when no sides are stored.
     */
    public int getLandscapeDimension() {
        return minSide == 0 || maxSide == 0 ? getScreenWidth() : (getScreenHeight() >= getScreenWidth() ? minSide : maxSide);
    }

    // Key: two-digit IMEI length followed by the IMEI, right-padded with zeros to 32 characters.
    public String getEncodedLengthPrefix() {
        String number = DebugSettings2.getImei();
        // For a 15-digit IMEI, the length prefix is "15", giving 17 characters. Fifteen zeros are
        // then appended to reach 32 before hashing.
        return ReflectionUtils.hashString(StringUtils.padRight(StringUtils.padLeft(String.valueOf(number.length()), 2, "0") + number, 32, "0"));
    }

    public String encodeWithLengthPrefix(String text) {
        String number = DebugSettings2.getImei();
        // Builds the same 32-character key as getEncodedLengthPrefix and passes it, together with
        // text, to Base64Encoder.encode.
        return Base64Encoder.encode(text, StringUtils.padRight(StringUtils.padLeft(String.valueOf(number.length()), 2, "0") + number, 32, "0"));
    }

    public static boolean hasStoredImage(String srcUrl) {
        FormActivity activity = ServiceLocator.resolve();
        File dir = new File(activity.getFilesDir(), "images");
        if (!dir.exists()) {
            return false;
        } else {
            File file = new File(srcUrl);
            String name = file.getName();
            File file2 = new File(dir, name);
            if (file2.exists()) {
                return true;
            } else {
                name = file.getName() + "";
                file2 = new File(dir, name);
                return file2.exists();
            }
        }
    }

    public static String readFileText(String path) {
        try {
            File file = new File(path);
            path = file.getName() + "";
            Context context = (Context) ServiceLocator.resolve();
            File file2 = new File(context.getFilesDir(), "images");
            if (file2.exists()) {
                file = new File(file2, path);
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    byte[] buffer = new byte[200000];
                    StringBuilder builder = new StringBuilder(200000);
                    int read;
                    // The loop continues only while a read fills the whole 200000-byte buffer. A
                    // 450000-byte file is read as 200000, 200000 and 50000 bytes, and the loop
                    // stops after the short read.
                    do {
                        read = fis.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        String text = new String(Arrays.copyOf(buffer, read));
                        builder.append(text);
                    } while (read >= 200000);
                    fis.close();
                    return builder.toString();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Throwable th) {
            SessionManager.isDebugBuild();
            return "";
        }
    }

    /**
     * Keeps only the file name. Returns null when the images folder is missing, and null on any
     * Throwable.
     */
    public static BitmapWrapper loadBitmapFromStorage(String fileName) {
        try {
            fileName = new File(fileName).getName();
            Context context = (Context) ServiceLocator.resolve();
            File imagesDir = new File(context.getFilesDir(), "images");
            if (!imagesDir.exists()) {
                return null;
            }
            // A missing file, or one that BitmapFactory cannot decode (decodeFile returns null),
            // goes to loadImageFromStorage, which treats the same name as base64 text.
            if (!new File(imagesDir, fileName).exists()) {
                return loadImageFromStorage(fileName);
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imagesDir + "/" + fileName);
            if (bitmap == null) {
                return loadImageFromStorage(fileName);
            }
            return BitmapWrapper.fromBitmap(bitmap);
        } catch (Throwable e) {
            SessionManager.isDebugBuild();
            return null;
        }
    }

    /** Shares a picture of the view (shareViewScreenshot). */
    public final int shareView(View view) {
        return shareViewScreenshot(view);
    }

    /** Shares a picture of the whole screen (shareRootViewScreenshot). */
    public final int shareScreen() {
        return shareRootViewScreenshot();
    }

    /** The size of the phone's display, whose pictures the store takes (AppSetup's session values). */
    public int getWidth() {
        return getDisplay().getWidth();
    }

    public int getHeight() {
        return getDisplay().getHeight();
    }

    /**
     * Looked up from the resolved context on each call, so ServiceLocator.resolve() must not be
     * null here.
     */
    public static android.view.Display getDisplay() {
        return ((android.view.WindowManager) ServiceLocator.resolve().getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
