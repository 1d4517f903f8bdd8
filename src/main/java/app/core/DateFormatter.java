package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time now, written in a date pattern ("yyyy-MM-dd HH:mm:ss"). */
public class DateFormatter {
    public final Date date = new Date();

    public String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
