package app.core;

/** Three clock readings taken at start-up. */
public abstract class BaseStartupTime {
    public abstract long getEpochMillis();

    public abstract long getElapsedRealtime();

    public abstract long getUptimeMillis();
}
