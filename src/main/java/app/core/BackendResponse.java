/*
 * Abstract result of a backend call, made of a response code and the delay before the next
 * request. The factory methods build the implementation; only ok carries a real delay, and each
 * error code stores -1.
 */
package app.core;

public abstract class BackendResponse {
    public static BackendResponse fatalError() {
        return new BackendResponseImpl(ResponseCode.FATAL_ERROR, -1L);
    }

    public static BackendResponse invalidPayload() {
        return new BackendResponseImpl(ResponseCode.INVALID_PAYLOAD, -1L);
    }

    public static BackendResponse ok(long j) {
        return new BackendResponseImpl(ResponseCode.OK, j);
    }

    public static BackendResponse transientError() {
        return new BackendResponseImpl(ResponseCode.TRANSIENT_ERROR, -1L);
    }

    public abstract long getNextRequestMillis();

    public abstract ResponseCode getResponseCode();

    public enum ResponseCode {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD,
    }
}
