package app.core;

/**
 * A logged outcome with its error code, written by {@link ErrorCodeEncoder4}.
 */
public final class ContestedBurnResolution {
    public final int errorCode;

    public ContestedBurnResolution(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The error code, written under "errorCode". */
    public int getService() {
        return errorCode;
    }
}
