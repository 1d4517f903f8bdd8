/*
 * Adapter for a row of weekday labels. Each position is rotated by a first-day offset into a
 * Calendar DAY_OF_WEEK value. getView sets that day on a shared UTC calendar to render its narrow
 * name and a long-name content description. The offset comes from the calendar's first day of week
 * or is supplied by the caller.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class WeekdayAdapter extends BaseAdapter {
    /**
     * Calendar.NARROW_FORMAT, for example a single letter per day in many locales.
     */
    public static final int DISPLAY_NAME_STYLE = 4;
    public final Calendar calendar;
    public final int firstDayOffset;
    public final int weekdayCount;

    public WeekdayAdapter() {
        Calendar emptyCalendar = CalendarUtils.getEmptyCalendar();
        this.calendar = emptyCalendar;
        // getMaximum(7) is the largest DAY_OF_WEEK, which is 7 for a Gregorian calendar, so the
        // adapter has seven items.
        this.weekdayCount = emptyCalendar.getMaximum(7);
        this.firstDayOffset = this.calendar.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int i) {
        Calendar emptyCalendar = CalendarUtils.getEmptyCalendar();
        this.calendar = emptyCalendar;
        this.weekdayCount = emptyCalendar.getMaximum(7);
        this.firstDayOffset = i;
    }

    public final int rotateIndex(int i) {
        // Maps a 0-based position to a 1-based day. With offset 1 (Sunday), positions 0 to 6 give
        // 1 to 7. With offset 2 (Monday), position 6 gives 8, which wraps to 1. Offsets must lie
        // between 1 and the weekday count for results to stay in range.
        int i2 = i + this.firstDayOffset;
        int i3 = this.weekdayCount;
        return i2 > i3 ? i2 - i3 : i2;
    }

    @Override // android.widget.Adapter
    public Integer getItem(int i) {
        // Positions at or beyond the count return null instead of wrapping.
        if (i >= this.weekdayCount) {
            return null;
        }
        return Integer.valueOf(rotateIndex(i));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.weekdayCount;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textViewInflate = (TextView) view;
        // The passed view is reused when present; otherwise a new TextView is inflated without
        // attaching it to the parent.
        if (view == null) {
            textViewInflate = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.weekdayItem, viewGroup, false);
        }
        this.calendar.set(7, rotateIndex(i));
        // The label uses the narrow name in the view's locale, while the content description uses
        // the long name (style 2) in the default locale.
        textViewInflate.setText(this.calendar.getDisplayName(7, DISPLAY_NAME_STYLE, textViewInflate.getResources().getConfiguration().locale));
        textViewInflate.setContentDescription(String.format(viewGroup.getContext().getString(StringIds.weekdayDescription), this.calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textViewInflate;
    }
}
