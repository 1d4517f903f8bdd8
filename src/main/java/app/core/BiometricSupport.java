package app.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/** Whether the device can check a fingerprint: it has the reader and a finger is enrolled. */
public abstract class BiometricSupport {
    public static boolean isAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
