package app.core;

import com.google.android.gms.common.api.internal.BasePendingResult;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the pending results that have not yet finished; each leaves the set when its Status comes. */
public final class PendingResultTracker {
    public final Set<BasePendingResult> pendingResults = Collections.synchronizedSet(new HashSet<>());

    public static Set<BasePendingResult> getPendingResults(PendingResultTracker tracker) {
        return tracker.pendingResults;
    }
}
