/*
 * Copies raw resources or streams into new files in the app cache directory, and memory-maps font
 * files opened through a ContentResolver. createTempFile picks an unused cache file name,
 * copyRawResource feeds copyStream, and loadFontBuffers calls openFontBuffer once for each
 * distinct Uri whose result code is 0. Failures come back as false or null rather than as
 * exceptions. The exception is copyStream, which rethrows any non-IOException throwable after
 * closing its output and restoring the thread policy.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class FontFiles {
    private static final String CACHE_FILE_PREFIX = ".font";

    /**
     * A null argument is ignored and an IOException from close is swallowed, so this can be called
     * from a finally block with a stream that may never have been opened.
     */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The raw resource stream is closed in the finally block whether the copy succeeds, fails or
     * throws. The result is copyStream's result.
     */
    public static boolean copyRawResource(File temp_file, Resources resources, int resId) {
        InputStream inputstream = null;
        try {
            inputstream = resources.openRawResource(resId);
            return copyStream(temp_file, inputstream);
        } finally {
            closeQuietly(inputstream);
        }
    }

    /**
     * Overwrites src (append is false) with everything read from stream. Returns true only if the
     * stream was read to its end, and false on an IOException. The input stream is left open for
     * the caller to close.
     */
    public static boolean copyStream(File src, InputStream stream) {
        boolean success = false;
        // Disk writes are allowed for this thread's StrictMode policy here, and every exit path
        // below puts the old policy back.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream output = null;
        try {
            FileOutputStream output2 = new FileOutputStream(src, false);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int readed = stream.read(buffer);
                    // read returns -1 at end of stream. For example, 2500 bytes are written as
                    // chunks of 1024, 1024 and 452 before the loop breaks.
                    if (readed == -1) {
                        break;
                    }
                    output2.write(buffer, 0, readed);
                }
                success = true;
                closeQuietly(output2);
                StrictMode.setThreadPolicy(old);
                return success;
            } catch (IOException e) {
                output = output2;
                e.getMessage();
                closeQuietly(output);
                StrictMode.setThreadPolicy(old);
                return success;
            } catch (Throwable th) {
                output = output2;
                closeQuietly(output);
                StrictMode.setThreadPolicy(old);
                throw th;
            }
        } catch (IOException e) {
            e.getMessage();
            closeQuietly(output);
            StrictMode.setThreadPolicy(old);
            return success;
        } catch (Throwable th) {
            closeQuietly(output);
            StrictMode.setThreadPolicy(old);
            throw th;
        }
    }

    /**
     * Names look like ".font<pid>-<tid>-<i>", so pid 1234 and tid 5678 give ".font1234-5678-0"
     * first. Only i from 0 to 99 is tried. The result is null if there is no cache directory or
     * none of the 100 names could be created.
     */
    public static File createTempFile(Context context) {
        File cache_dir = context.getCacheDir();
        if (cache_dir == null) {
            return null;
        }
        String prefix = CACHE_FILE_PREFIX + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        int i = 0;
        while (true) {
            if (i >= 100) {
                return null;
            }
            File file = new File(cache_dir, prefix + i);
            try {
                // createNewFile returns false when the name already exists. That case and an
                // IOException both move on to the next index.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
            i++;
        }
    }

    /**
     * Maps the whole file read-only and returns null if the resolver gives no descriptor or an
     * IOException occurs. The mapping stays usable after try-with-resources closes the channel and
     * the descriptor.
     */
    public static ByteBuffer openFontBuffer(Context context, CancellationSignal signal, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", signal)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel fc = fis.getChannel();
                long size = fc.size();
                ByteBuffer map = fc.map(FileChannel.MapMode.READ_ONLY, 0L, size);
                return map;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Entries with a non-zero result code are skipped, and a repeated Uri is opened only once. A
     * failed open is stored as a null value. The returned map cannot be modified.
     */
    public static Map<Uri, ByteBuffer> loadFontBuffers(Context context, FontRequests.FontInfo[] fontfiles, CancellationSignal signal) {
        Map<Uri, ByteBuffer> font_buffers = new HashMap();
        for (FontRequests.FontInfo file : fontfiles) {
            if (file.getResultCode() == 0) {
                Uri file_uri = file.getUri();
                if (!font_buffers.containsKey(file_uri)) {
                    font_buffers.put(file_uri, openFontBuffer(context, signal, file_uri));
                }
            }
        }
        return Collections.unmodifiableMap(font_buffers);
    }
}
