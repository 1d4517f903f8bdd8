package app.core;

import com.google.android.gms.common.api.Status;

/** An API call that failed: carries its Status; the message is the code and the status message. */
public class StatusException extends ApiException {
    public final Status status;

    public StatusException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
