package com.google.android.gms.common.api;

import app.core.StatusResult;
import app.core.StatusResult3;

/**
 * Stands in for Play services' Status: the outcome of a call as a status code and message. The
 * app holds the parcel form under the name StatusResult3; this class is that with the callers'
 * names added.
 */
public class Status extends StatusResult3 implements StatusResult {
    /** Success. */
    public static final Status h = new Status(0, null);
    /** Cancelled by the user. */
    public static final Status l = new Status(16, null);

    public Status(int statusCode, String statusMessage) {
        super(statusCode, statusMessage);
    }

    @Override
    public Status getStatus() {
        return this;
    }

    /** Whether the call succeeded: codes 0 and below. */
    public boolean p() {
        return statusCode <= 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
