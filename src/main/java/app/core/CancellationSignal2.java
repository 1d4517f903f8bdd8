package app.core;

import android.os.CancellationSignal;

/** Cancels a biometric check that is running. */
public final class CancellationSignal2 {
    public final CancellationSignal signal = new CancellationSignal();

    public void cancel() {
        signal.cancel();
    }
}
