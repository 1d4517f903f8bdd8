/*
 * Pairs a success flag with an optional Option payload. The one-argument constructor leaves the
 * payload null.
 */
package app.core;

public final class LoadResult {

    public final boolean success;
    public final Option payload;

    public LoadResult(boolean success) {
        this(null, success);
    }

    public LoadResult(Option payload, boolean success) {
        this.success = success;
        this.payload = payload;
    }

    public Option getPayload() {
        return payload;
    }

    public boolean isSuccess() {
        return success;
    }

}
