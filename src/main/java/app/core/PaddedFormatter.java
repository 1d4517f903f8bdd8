/*
 * Formats a number decoded from a bit range: the subclass digits come first, then a computed value
 * zero-padded to six digits.
 */
package app.core;

public abstract class PaddedFormatter extends FieldDecoder {
	public abstract int computeValue(int cardNumber);

	public abstract void appendDigits(StringBuilder sb, int cardNumber);

	public PaddedFormatter(BitRow cal) {
		super(cal);
	}

	public final void formatPadded(StringBuilder sb, int i, int j) {
		int idx, value;
		int divisor;

		int number = getDecoder().extractNumber(i, j);

		appendDigits(sb, number);

		value = computeValue(number);

		// left-pad the value with zeros to six digits
		divisor = 100000;
		// Example: 42 passes the zero test for divisors 100000 down to 100 and fails it only at
		// 10, giving "000042"; values over six digits get no padding.
		for (idx = 0; idx < 5; idx++) {
			if (value / divisor == 0)
				sb.append('0');
			divisor /= 10;
		}

		sb.append(value);
	}

}
