package app.core;

import android.util.SparseArray;

/**
 * A detector that finds items in a frame, keyed by an id of each item.
 */
public abstract class BaseDetector {
    public abstract SparseArray detect(Frame frame);

    public abstract boolean isOperational();
}
