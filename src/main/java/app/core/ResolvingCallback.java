package app.core;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/**
 * An activity's callback that resolves clients' failed connections (ResolutionRunnable) while
 * the activity is started, with the availability check's dialogs; a failure nothing resolves is
 * handed to {@link #onUnresolvable}.
 */
public abstract class ResolvingCallback extends LifecycleCallback {
    public boolean started;
    public final AvailabilityHelper availability;

    public ResolvingCallback(CallbackHost host, AvailabilityHelper availability) {
        super(host);
        this.availability = availability;
    }

    /** Told of a client's failure that can't be resolved. */
    public abstract void onUnresolvable(ConnectionResult result, int clientId);

    public static void reportUnresolvable(ResolvingCallback owner, ConnectionResult result, int clientId) {
        owner.onUnresolvable(result, clientId);
    }
}
