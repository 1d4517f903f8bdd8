package app.core;

import android.content.Context;

/** A context with the transport's two clocks (wall time and uptime), as ContextBoundFactory makes it. */
public final class ClockedContextFactory {
    public final Context context;
    public final Clock2 wallClock;
    public final Clock2 monotonicClock;

    public ClockedContextFactory(Context context, Clock2 wallClock, Clock2 monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
