/*
 * Immutable holder of three long readings: epoch milliseconds, elapsed realtime and uptime.
 * Equality accepts any BaseStartupTime with the same three values read through its getters, and
 * hashCode folds each long into an int and mixes it with the multiplier 1000003.
 */
package app.core;

public final class StartupTime extends BaseStartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(
            long epochMillis,
            long elapsedTime,
            long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedTime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    @Override
    public long getEpochMillis() {
        return epochMillis;
    }

    @Override
    public long getUptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseStartupTime subtype can compare equal, since the other side is read only through
        // its getters.
        if (o instanceof BaseStartupTime) {
            BaseStartupTime that = (BaseStartupTime) o;
            return this.epochMillis == that.getEpochMillis()
                    && this.elapsedRealtime == that.getElapsedRealtime()
                    && this.uptimeMillis == that.getUptimeMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Each long is folded by XORing its high and low 32 bits, so 0x1_00000002 contributes 3.
        h ^= (int) ((epochMillis >>> 32) ^ epochMillis);
        h *= 1000003;
        h ^= (int) ((elapsedRealtime >>> 32) ^ elapsedRealtime);
        h *= 1000003;
        h ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
        return h;
    }

    @Override
    public String toString() {
        return "StartupTime{"
                + "epochMillis=" + epochMillis
                + ", elapsedRealtime=" + elapsedRealtime
                + ", uptimeMillis=" + uptimeMillis
                + "}";
    }
}
