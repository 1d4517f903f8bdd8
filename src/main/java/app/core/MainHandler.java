/*
 * Handler that delivers its messages on whichever looper the constructor receives.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }
}
