/*
 * Handles message code 1 by asking the helper for the current availability status and, only when
 * that status is user-resolvable, showing the helper's error dialog; other message codes are
 * ignored.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

/**
 * On message 1, shows the availability error dialog if the current status can be resolved by the user.
 */
public final class AvailabilityHandler extends LooperHandler {

    public final AvailabilityHelper availabilityHelper;
    public final Context appContext;

    public AvailabilityHandler(AvailabilityHelper availabilityHelper, Context appContext) {
        // Runs on the constructing thread's looper, or on the main looper when that thread has
        // none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availabilityHelper = availabilityHelper;
        // The application context is kept, and it is what handleMessage passes to the helper.
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int statusCode = availabilityHelper.getAvailability(appContext);

                if (availabilityHelper.isUserResolvable(statusCode)) {
                    availabilityHelper.showErrorDialog(appContext, statusCode);
                }
                break;
        }

    }
}
