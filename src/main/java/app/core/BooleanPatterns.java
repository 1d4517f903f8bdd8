package app.core;

import java.util.regex.Pattern;

/**
 * The texts a stored flag reads as true or as false (BooleanPreference.parseValue), any case.
 */
public final class BooleanPatterns {
    public static final Pattern TRUE_VALUES = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_VALUES = Pattern.compile("^(0|false|f|no|n|off)$", Pattern.CASE_INSENSITIVE);
}
