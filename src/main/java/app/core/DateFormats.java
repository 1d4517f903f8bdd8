package app.core;

import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the calendar pieces.
 */
public abstract class DateFormats {

    /** The month and year of the given UTC time, such as "Maret 2024" in Indonesian. */
    public static String formatMonth(long millis) {
        return CalendarUtils.getSkeletonFormat("yMMMM", Locale.getDefault()).format(new Date(millis));
    }
}
