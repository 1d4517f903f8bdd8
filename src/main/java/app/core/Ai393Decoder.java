/*
 * Decodes a bit row of at least 48 bits into text: the appendDigits output, then "(393" plus a
 * 2-bit value and ")", then a zero-padded three-digit number from bits 50 to 59, then the string
 * read from bit 60 on.
 */
package app.core;

public final class Ai393Decoder extends AbstractDecoder {

	public Ai393Decoder(BitRow information) {
		super(information);
	}

	public String decode() throws FormatException, PreallocatedException {
		if (getBitRow().getSize() < 48) {
			throw PreallocatedException.getInstance();
		}

		StringBuilder buf = new StringBuilder();
		appendDigits(buf, 8);

		int lastAi = getFieldReader().readNumeric(48, 2);

		buf.append("(393");
		buf.append(lastAi);
		buf.append(')');

		int firstThreeDigits = getFieldReader().readNumeric(50, 10);
		// Pads to three digits, so 7 gives "007" and 45 gives "045".
		if (firstThreeDigits / 100 == 0) {
			buf.append('0');
		}
		if (firstThreeDigits / 10 == 0) {
			buf.append('0');
		}
		buf.append(firstThreeDigits);

		DecodedField lastAi2 = getFieldReader().readString(60, null);
		buf.append(lastAi2.getValue());
		
		return buf.toString();
	}

}
