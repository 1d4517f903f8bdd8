package app.core;

/** A decoder whose code starts with a GTIN (AI 01), kept as 40 bits for its 12 digits after the 9. */
public abstract class FieldDecoder extends BaseFieldDecoder {

    public FieldDecoder(BitRow information) {
        super(information);
    }

    /** Appends "(01)9", the 12 digits in four 10-bit groups of three from pos, and the check digit. */
    public final void appendNumeric(StringBuilder buf, int pos) {
        buf.append("(01)");
        int start = buf.length();
        buf.append('9');
        for (int i = 0; i < 4; i++) {
            int group = decoder.extractNumber(pos + 10 * i, 10);
            if (group / 100 == 0) {
                buf.append('0');
            }
            if (group / 10 == 0) {
                buf.append('0');
            }
            buf.append(group);
        }
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            int digit = buf.charAt(start + i) - '0';
            sum += (i & 1) == 0 ? 3 * digit : digit;
        }
        buf.append((10 - sum % 10) % 10);
    }
}
