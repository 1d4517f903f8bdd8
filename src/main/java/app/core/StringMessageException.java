package app.core;

/**
 * Exception that carries only a message string; no cause is attached.
 */
public class StringMessageException extends BaseException2 {

    /**
     * Class constructor.
     *
     * @param msg Short message describing the reason of the exception.
     */
    public StringMessageException(String msg) {
        super(msg);
    }
}
