/*
 * Value type for one month of a calendar, normalized to its first day, with helpers for a
 * month-view grid. The constructor fixes month, year, week length, day count and start instant.
 * equals and hashCode use only month and year, while compareMonths compares the full calendar
 * instants. Instances travel through a Parcel as just year and month.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A single calendar month.
 */
public final class CalendarMonth implements Comparable, Parcelable {

    public final Calendar calendar;
    public final int month;
    public final int year;
    public final int weekDayCount;
    public final int daysInMonth;
    public final long millis;
    public String title;

    public CalendarMonth(Calendar calendar) {
        // This sets the day on the caller's calendar before copying, so the argument is changed as
        // well.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar = CalendarUtils.copyCalendar(calendar);
        month = this.calendar.get(Calendar.MONTH);
        year = this.calendar.get(Calendar.YEAR);
        // getMaximum gives the week length of the calendar system, 7 for a Gregorian calendar;
        // weekdayOffset uses it to wrap negative offsets.
        weekDayCount = this.calendar.getMaximum(Calendar.DAY_OF_WEEK);
        daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        millis = this.calendar.getTimeInMillis();
    }

    /**
     * month uses the zero-based Calendar.MONTH numbering, so January is 0.
     */
    public static CalendarMonth ofYearMonth(int year, int month) {
        Calendar calendar = CalendarUtils.getEmptyCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth ofMillis(long millis) {
        Calendar calendar = CalendarUtils.getEmptyCalendar();
        calendar.setTimeInMillis(millis);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth now() {
        return new CalendarMonth(CalendarUtils.getStartOfToday());
    }

    /**
     * Any argument that is not a CalendarMonth throws ClassCastException.
     */
    @Override public int compareTo(Object another) {
        return compareMonths((CalendarMonth) another);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarMonth)) return false;

        CalendarMonth that = (CalendarMonth) o;

        return this.month == that.month && this.year == that.year;
    }

    public int compareMonths(CalendarMonth across) {
        return calendar.compareTo(across.calendar);
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[]{month, year});
    }

    public int weekdayOffset(int firstDayOfWeek) {
        // A positive firstDayOfWeek wins; otherwise the calendar's own first day is used. A month
        // starting on Sunday (1) with Monday (2) first gives -1, wrapped to 6 leading cells.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - (firstDayOfWeek > 0 ? firstDayOfWeek : calendar.getFirstDayOfWeek());
        return offset < 0 ? offset + weekDayCount : offset;
    }

    /**
     * The day is not checked against daysInMonth.
     */
    public long dayToMillis(int day) {
        Calendar newDay = CalendarUtils.copyCalendar(calendar);
        newDay.set(Calendar.DAY_OF_MONTH, day);
        return newDay.getTimeInMillis();
    }

    /**
     * The instant is read in this month's calendar settings, and it is not checked to fall inside
     * this month.
     */
    public int millisToDay(long dayMillis) {
        Calendar newDay = CalendarUtils.copyCalendar(calendar);
        newDay.setTimeInMillis(dayMillis);
        return newDay.get(Calendar.DAY_OF_MONTH);
    }

    public String getTitle() {
        // The title is formatted once and then cached in the field.
        if (title == null) {
            title = DateFormats.formatMonth(calendar.getTimeInMillis());
        }
        return title;
    }

    public long getMillis() {
        return calendar.getTimeInMillis();
    }

    /**
     * A negative count moves backward; month 10 plus 3 becomes month 1 of the next year.
     */
    public CalendarMonth plusMonths(int addume) {
        Calendar m = CalendarUtils.copyCalendar(calendar);
        m.add(Calendar.MONTH, addume);
        return new CalendarMonth(m);
    }

    public int monthsUntil(CalendarMonth endDate) {
        // Only this month's calendar is checked; endDate's is not.
        if (!(calendar instanceof GregorianCalendar)) {
            throw new IllegalArgumentException("Only Gregorian calendars are supported.");
        }
        // From month 10 of one year to month 1 of the next: 12 + 1 - 10 = 3.
        return (endDate.year - year) * 12 + endDate.month - month;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel, which reads year then month. Time zone and
        // time are not written; they come from CalendarUtils.getEmptyCalendar() on read.
        dest.writeInt(year);
        dest.writeInt(month);
    }

    public static final Creator<CalendarMonth> CREATOR = new Creator<CalendarMonth>() {
        @Override public CalendarMonth createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt is the year.
            return ofYearMonth(source.readInt(), source.readInt());
        }

        @Override public CalendarMonth[] newArray(int i) {
            return new CalendarMonth[i];
        }
    };
}
