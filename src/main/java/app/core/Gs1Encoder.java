/*
 * Formats an 84-bit row as text of parenthesised identifiers: a numeric part, a padded part under
 * primaryAi and an optional six-digit date under secondaryAi. The appendDigits and computeValue
 * overrides split a value at 100000: 312345 gives "(" + primaryAi + "3)" and the remainder 12345.
 */
package app.core;

public final class Gs1Encoder extends PaddedFormatter {

    public final String secondaryAi;
    public final String primaryAi;

    public Gs1Encoder(BitRow bits, String primaryAi, String secondaryAi) {
        super(bits);
        this.secondaryAi = secondaryAi;
        this.primaryAi = primaryAi;
    }

    @Override
    public String decode() throws PreallocatedException {
        if (getBits().getSize() != 84) {
            throw PreallocatedException.getInstance();
        }

        StringBuilder encoded = new StringBuilder();
        appendNumeric(encoded, 8);
        formatPadded(encoded, 48, 20);
        appendExpiryDate(encoded, 68);
        return encoded.toString();
    }

    @Override
    public void appendDigits(StringBuilder encoded, int value) {
        encoded.append('(');
        encoded.append(primaryAi);
        encoded.append(value / 100000);
        encoded.append(')');
    }

    @Override
    public int computeValue(int value) {
        return value % 100000;
    }

    /**
     * The 16 bits pack (year*12 + month-1)*32 + day, and the value 38400 appends nothing. For
     * example, 6447 gives day 15, then 201 gives month 10 and year 16, written "161015"; each part
     * below 10 gets a leading zero.
     */
    public final void appendExpiryDate(StringBuilder encoded, int bitOffset) {
        int expiryDate = getDecoder().extractNumber(bitOffset, 16);
        if (expiryDate == 38400) {
            return;
        }

        encoded.append('(');
        encoded.append(secondaryAi);
        encoded.append(')');

        int day = expiryDate % 32;
        expiryDate /= 32;
        int month = (expiryDate % 12) + 1;
        int year = expiryDate / 12;

        if (year / 10 == 0) {
            encoded.append('0');
        }
        encoded.append(year);

        if (month / 10 == 0) {
            encoded.append('0');
        }
        encoded.append(month);

        if (day / 10 == 0) {
            encoded.append('0');
        }
        encoded.append(day);
    }
}
