package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** The day style: insets, colours and stroke from its style; its shape a circle (50% corners). */
    @Test
    public void dayStyleReadsItsStyle() {
        Context context = RuntimeEnvironment.getApplication();
        CalendarItemStyle day = CalendarItemStyle.fromStyleResource(context, R.style.CalendarDay);
        assertEquals(new Rect(2, 4, 2, 4), day.insets);
        assertEquals(0xff212121, day.textColor.getDefaultColor());
        assertEquals(0, day.backgroundColor.getDefaultColor());
        assertEquals(0xff1565c0, day.strokeColor.getDefaultColor());
        assertEquals(1, day.strokeWidth);

        Path path = new Path();
        CornerPathBuilder.getInstance().getPath(day.shapeAppearance, 1.0f, new RectF(0, 0, 40, 40), path);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 40, 40));
        assertTrue(region.contains(20, 20));
        assertTrue(region.contains(20, 1));
        assertFalse("round, not square", region.contains(3, 3));

        try {
            CalendarItemStyle.fromStyleResource(context, 0);
            throw new AssertionError("a style of 0 is refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new CalendarItemStyle(null, null, null, 0, day.shapeAppearance, new Rect(0, -1, 0, 0));
            throw new AssertionError("a negative inset is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}
