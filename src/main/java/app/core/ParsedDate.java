/*
 * Parses a string with a SimpleDateFormat pattern into a Date and fills separate calendar fields
 * from it, using the default locale and time zone. Parsing is done once, in the constructor; if it
 * fails, every field keeps its default of null or 0. formatNow ignores the parsed date and formats
 * the current time.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ParsedDate extends AppContext {
    public Date date;
    public Calendar calendar;
    public int year;
    public int month;
    public int dayOfMonth;
    public int hour;
    public int minute;
    public int second;

    public ParsedDate() {
    }

    public ParsedDate(String value, String format) {
        try {
            date = new SimpleDateFormat(format).parse(value);
            calendar = new GregorianCalendar();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.HOUR is the 12-hour field (0 to 11), and MONTH counts from 0, so January is
            // 0.
            hour = calendar.get(Calendar.HOUR);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } catch (Exception e) {
            // Any parse failure is swallowed; the call's result is discarded, leaving date null.
            SessionManager.isDebugBuild();
        }
    }

    public String formatNow(String format) {
        Date now = new Date();
        return new SimpleDateFormat(format).format(now);
    }

    public Date getDate() {
        return date;
    }

    public long daysSince(Date value) {
        long difference = value.getTime() - date.getTime();
        // Integer division truncates toward zero, so 36 hours gives 1 and a value earlier than
        // date gives a negative count. After a failed parse, date is null and this throws
        // NullPointerException.
        return difference / (24 * 60 * 60 * 1000);
    }
}
