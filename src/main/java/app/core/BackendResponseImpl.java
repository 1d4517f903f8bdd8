package app.core;

/**
 * The {@link BackendResponse} that its factories make.
 */
public final class BackendResponseImpl extends BackendResponse {
    public final ResponseCode responseCode;
    public final long nextRequestMillis;

    public BackendResponseImpl(ResponseCode responseCode, long nextRequestMillis) {
        this.responseCode = responseCode;
        this.nextRequestMillis = nextRequestMillis;
    }

    @Override
    public long getNextRequestMillis() {
        return nextRequestMillis;
    }

    @Override
    public ResponseCode getResponseCode() {
        return responseCode;
    }
}
