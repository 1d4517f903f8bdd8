package app.core;

/**
 * The constant is assigned once in the static initializer and never changed.
 */
public abstract class LayoutIds {
    public static final int layoutResId;
    /** A weekday column header of WeekdayAdapter: one TextView. */
    public static final int weekdayItem = R.layout.weekday_item;

    static {
        layoutResId = 2131231306;
    }
}
