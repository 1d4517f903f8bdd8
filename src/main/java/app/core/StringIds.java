package app.core;

/**
 * String resources that the code reads by these names.
 */
public abstract class StringIds {
    /** A weekday's description, with the day's full name as its one argument. */
    public static final int weekdayDescription = R.string.weekday_description;
}
