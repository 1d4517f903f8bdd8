package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarMonthTest {

    /** February 2024: 29 days, the 1st a Thursday, three days after a Monday week start. */
    @Test
    public void monthComputesItsDays() {
        CalendarMonth february = CalendarMonth.ofYearMonth(2024, Calendar.FEBRUARY);
        assertEquals(29, february.daysInMonth);
        assertEquals(3, february.weekdayOffset(Calendar.MONDAY));
        assertEquals(4, february.weekdayOffset(Calendar.SUNDAY));
        assertEquals(15, february.millisToDay(february.dayToMillis(15)));
        assertEquals(february.getMillis() + 14L * 24 * 3600 * 1000, february.dayToMillis(15));
        assertEquals("February 2024", february.getTitle());

        CalendarMonth march = february.plusMonths(1);
        assertEquals(31, march.daysInMonth);
        assertEquals(CalendarMonth.ofMillis(march.dayToMillis(20)), march);
        assertEquals(13, CalendarMonth.ofYearMonth(2023, Calendar.JANUARY).monthsUntil(february));

        Parcel parcel = Parcel.obtain();
        march.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(march, CalendarMonth.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
