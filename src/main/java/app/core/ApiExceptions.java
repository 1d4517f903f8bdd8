package app.core;

import com.google.android.gms.common.api.Status;

/** Turns the Status of a failed call into the exception a task fails with. */
public abstract class ApiExceptions {
    public static Exception fromStatus(Status status) {
        return new StatusException(status);
    }
}
