/*
 * Declares abstract getters for a state, a float minimum and maximum, a timestamp, a name and a
 * label. The boxed types let implementations return null.
 */
package app.core;

public abstract class ProfileSnapshot {
    public abstract SnapshotState getState();

    public abstract Float getMinValue();

    public abstract Float getMaxValue();

    public abstract Long getTimestamp();

    public abstract String getName();

    public abstract String getLabel();
}
