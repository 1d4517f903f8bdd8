package app.core;

import android.util.Log;

/**
 * Logging helper bound to a tag and an optional prefix. Each operation checks whether the tag is
 * loggable at the matching level and then builds the message with the prefix prepended, if any.
 *
 */
public final class TaggedLogger {
    public final String tag;

    public final String prefix;

    /**
     * Creates a new Logger object for the bound tag. An optional prefix is prepended to the
     * messages.
     *
     * @param logTag Desired tag, at most 23 characters long.
     */
    public TaggedLogger(String logTag, String debugTagPrefix) {
        Checks.checkNotNull(logTag, "log tag cannot be null");
        // Rejects tags longer than 23 characters. On older Android releases,
        // android.util.Log.isLoggable throws for longer tags.
        Checks.checkArgument(logTag.length() <= 23,
                "tag \"%s\" is longer than the %d character maximum",
                logTag, 23);
        this.tag = logTag;

        String prefix = debugTagPrefix;
        // An empty prefix is stored as null, so withPrefix returns the message unchanged instead
        // of concatenating.
        if (prefix == null || prefix.length() <= 0) {
            prefix = null;
        }
        this.prefix = prefix;
    }

    /**
     * Returns msg as is when no prefix is set. Otherwise it returns the prefix followed by msg,
     * e.g. "[net] " and "up" give "[net] up".
     */
    public final String withPrefix(String msg) {
        return prefix == null ? msg : prefix.concat(msg);
    }

    /**
     * Convenience method to check if the tag is loggable in any level.
     *
     * @param level Desired log level
     * @return true if the log level is log-able, false if it is not
     */
    public boolean isLoggable(int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    /**
     * Builds the prefixed debug message if that level is loggable.
     *
     * @param msg Desired log message.
     */
    public void debug(String logTag, String msg) {
        // Loggability is checked against the tag bound at construction, not against the logTag
        // argument.
        if (isLoggable(Log.DEBUG)) {
            withPrefix(msg);
        }
    }

    /**
     * Builds the prefixed error message if that level is loggable.
     *
     * @param msg Desired log message.
     */
    public void error(String logTag, String msg) {
        if (isLoggable(Log.ERROR)) {
            withPrefix(msg);
        }
    }

    public void errorWithCause(String logTag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) {
            withPrefix(msg);
        }
    }

    /**
     * Builds the prefixed verbose message if that level is loggable.
     *
     * @param msg Desired log message.
     */
    public void verbose(String logTag, String msg) {
        if (isLoggable(Log.VERBOSE)) {
            withPrefix(msg);
        }
    }

    /**
     * Builds the prefixed warning message if that level is loggable.
     *
     * @param msg Desired log message.
     */
    public void warn(String logTag, String msg) {
        if (isLoggable(Log.WARN)) {
            withPrefix(msg);
        }
    }
}
