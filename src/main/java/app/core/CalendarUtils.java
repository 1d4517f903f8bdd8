/*
 * Static date helpers fixed to UTC. They copy and truncate Calendars, build ICU skeleton
 * formatters set to UTC with standalone capitalization, and take the current time from a
 * CalendarClock kept in clockRef. When clockRef is empty, the system clock is used instead.
 */
package app.core;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CalendarUtils {
    /**
     * Optional CalendarClock override. getCurrentClock reads it on every call, so setting it
     * changes what getStartOfToday returns.
     */
    public static AtomicReference clockRef = new AtomicReference();

    public static DateFormat getSkeletonFormat(String str, Locale locale) {
        DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton(str, locale);
        instanceForSkeleton.setTimeZone(getIcuUtcTimeZone());
        instanceForSkeleton.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
        return instanceForSkeleton;
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Calendar copyCalendar(Calendar calendar) {
        Calendar calendar2 = Calendar.getInstance(getUtcTimeZone());
        // A null input yields a cleared UTC calendar, which is the epoch, rather than an
        // exception; getEmptyCalendar depends on this.
        if (calendar == null) {
            calendar2.clear();
        } else {
            calendar2.setTimeInMillis(calendar.getTimeInMillis());
        }
        return calendar2;
    }

    public static Calendar truncateToDay(Calendar calendar) {
        Calendar calendarCopyCalendar = copyCalendar(calendar);
        Calendar emptyCalendar = getEmptyCalendar();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Setting them on a cleared calendar
        // keeps the time at midnight UTC, so 14:30 on 5 March becomes 00:00 on 5 March.
        emptyCalendar.set(calendarCopyCalendar.get(1), calendarCopyCalendar.get(2), calendarCopyCalendar.get(5));
        return emptyCalendar;
    }

    public static CalendarClock getCurrentClock() {
        CalendarClock clock = (CalendarClock) clockRef.get();
        return clock == null ? CalendarClock.system() : clock;
    }

    public static Calendar getEmptyCalendar() {
        return copyCalendar(null);
    }

    public static Calendar getStartOfToday() {
        Calendar calendarA = getCurrentClock().now();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; they are zeroed before
        // the zone is switched to UTC.
        calendarA.set(11, 0);
        calendarA.set(12, 0);
        calendarA.set(13, 0);
        calendarA.set(14, 0);
        calendarA.setTimeZone(getUtcTimeZone());
        return calendarA;
    }

    public static DateFormat getDateFormat(Locale locale) {
        return getSkeletonFormat("", locale);
    }

    public static DateFormat getDefaultFormat(Locale locale) {
        return getSkeletonFormat("", locale);
    }

    /**
     * ICU version of getUtcTimeZone, needed because ICU DateFormat takes an
     * android.icu.util.TimeZone.
     */
    public static android.icu.util.TimeZone getIcuUtcTimeZone() {
        return android.icu.util.TimeZone.getTimeZone("UTC");
    }

    public static DateFormat getLocalizedDateFormat(Locale locale) {
        return getSkeletonFormat("", locale);
    }
}
