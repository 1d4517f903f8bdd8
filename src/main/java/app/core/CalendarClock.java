package app.core;

import java.util.Calendar;

/**
 * Where the calendar code reads the current time; CalendarUtils.clockRef may hold another clock.
 */
public class CalendarClock {

    public static CalendarClock system() {
        return new CalendarClock();
    }

    public Calendar now() {
        return Calendar.getInstance();
    }
}
