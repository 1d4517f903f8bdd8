package app.core;

import com.google.gson.internal.NumberLimits;
import java.math.BigDecimal;

/**
 * Parses number text.
 */
public abstract class NumberParser {
    /** Parses a decimal; too long text or too large an exponent throws NumberFormatException. */
    public static BigDecimal parseBigDecimal(String value) {
        return NumberLimits.parseBigDecimal(value);
    }
}
