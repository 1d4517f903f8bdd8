/*
 * Stateless shared Callable that reads a static field of MobileVisionBase and returns null.
 */
package app.core;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class MobileVisionCallable implements Callable {
    public static final MobileVisionCallable INSTANCE = new MobileVisionCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Reading this static field makes MobileVisionBase initialize if it has not done so
        // already.
        TaggedLogger taggedLogger = MobileVisionBase.h;
        return null;
    }
}
