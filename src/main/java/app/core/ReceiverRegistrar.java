/*
 * Registers a broadcast receiver and asks for exported delivery when the platform supports
 * receiver flags.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverRegistrar extends DrawableLoader {

    public static Intent registerReceiver(Context context,
                                          BroadcastReceiver receiver,
                                          IntentFilter filter) {
        if(SdkLevels.supportsReceiverFlags()) {
            // Inside this branch the flag check is true, so RECEIVER_EXPORTED is always passed.
            // Older levels use the two-argument call without flags.
            return context.registerReceiver(receiver, filter, !SdkLevels.supportsReceiverFlags() ? 0 : Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
