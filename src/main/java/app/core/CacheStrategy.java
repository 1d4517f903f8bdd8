package app.core;

import java.lang.ref.ReferenceQueue;

/** The image loader's engine: the queue its requests' targets are watched on when collected. */
public class CacheStrategy {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();

    /** Where a loaded bitmap came from. */
    public enum Source {
        MEMORY,
        DISK,
        NETWORK
    }
}
