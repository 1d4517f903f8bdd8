package app.core;

/**
 * Construction is cheap because no stack trace is recorded. fillInStackTrace is final, so
 * subclasses cannot turn capture back on.
 */
public abstract class NoStackTraceException extends java.lang.Exception
{
    // True when running under a Surefire test run
    public static final boolean IN_TEST_RUN = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    public NoStackTraceException() {
        super();
    }

    public NoStackTraceException(Throwable cause) {
        super(cause);
    }

    // Skips capturing the stack trace
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
