/*
 * Wraps a numeric string and parses it only when a value is asked for. The int and long views try
 * the primitive parsers first and fall back to NumberParser's BigDecimal. The float and double
 * views parse the string directly, so non-numeric text throws NumberFormatException there.
 * Equality and hashing use the raw string, so "1" and "1.0" are unequal.
 */
package app.core;

import java.math.BigDecimal;

/**
 * For types that use formatted numbers; lazily try to fit them into int, long,
 * or BigDecimal.
 */
public final class LazyNumber extends Number {
    public final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                // A value that fits in a long but not an int is narrowed by the cast to its low 32
                // bits; for example "4294967297" gives 1.
                return (int) Long.parseLong(value);
            } catch (NumberFormatException ignored) {
            }
        }
        return toBigDecimal().intValue();
    }

    @Override public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        return toBigDecimal().longValue();
    }

    @Override public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override public double doubleValue() {
        return Double.parseDouble(value);
    }

    public final BigDecimal toBigDecimal() {
        return NumberParser.parseBigDecimal(value);
    }

    @Override public String toString() {
        return value;
    }

    @Override public boolean equals(Object o) {
        return (this == o)
                || ((o instanceof LazyNumber) && (value.equals(((LazyNumber) o).value)));
    }

    @Override public int hashCode() {
        return value.hashCode();
    }
}
