package app.core;

/**
 * Checked exception of the ML Kit and Firebase clients, with the reason it failed, if known.
 */
public class BaseException extends Exception {
    /** Why a call failed. */
    public enum Reason {
    }

    public final Reason reason;

    public BaseException(String message) {
        super(message);
        this.reason = null;
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
        this.reason = null;
    }

    public BaseException(String message, Reason reason) {
        super(message);
        this.reason = reason;
    }

    public BaseException(String message, Throwable cause, Reason reason) {
        super(message, cause);
        this.reason = reason;
    }
}
