package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time it was made, written in a pattern, and the time passed since a written time.
 */
public class TimeStamp {
    public final Date time = new Date();

    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }

    /** Milliseconds from the given text, read in the pattern, to this time stamp. */
    public long millisSince(String text, String pattern) {
        try {
            return time.getTime() - new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
