/*
 * Completes a task source from a Status: when status.p() is true it sets the result, otherwise an
 * exception built from the status, and it returns what the trySet call reports.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public abstract class TaskResultUtil {
    public static boolean handleResult(Status status, Object result, TaskCompletionSource completionSource) {
        if (status.p()) {
            return completionSource.trySetResult(result);
        }
        return completionSource.trySetException(ApiExceptions.fromStatus(status));
    }
}
