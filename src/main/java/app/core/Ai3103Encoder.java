/*
 * Formats a field by appending the fixed prefix "(3103)" and returning the group value unchanged.
 */
package app.core;

public final class Ai3103Encoder extends AbstractTextFormatter {

    public Ai3103Encoder(BitRow information) {
        super(information);
    }

    @Override
    public void appendDigits(StringBuilder buf, int u) {
        buf.append("(3103)");
    }

    @Override
    public int computeValue(int groupValuec) {
        return groupValuec;
    }
}
