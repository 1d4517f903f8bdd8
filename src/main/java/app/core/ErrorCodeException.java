package app.core;

/**
 * 带错误码的异常
 */
public class ErrorCodeException extends BaseException {
    /**
     * Set once in every constructor and public, so callers can read it directly or through
     * getErrorCode.
     */
    public final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * This constructor takes no code, so errorCode becomes -1, which lets callers tell it apart
     * from an explicitly coded error.
     */
    public ErrorCodeException(String message, BaseException.Reason reason) {
        super(message, reason);
        this.errorCode = -1;
    }

    public ErrorCodeException(int errorCode, String message, BaseException.Reason reason) {
        super(message, reason);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
