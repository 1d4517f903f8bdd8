package app.core;

/** The state of a profile snapshot. */
public interface SnapshotState {
}
