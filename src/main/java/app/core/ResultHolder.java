/*
 * Immutable holder of a text, a label and a flag, exposed through getters.
 */
package app.core;

public final class ResultHolder {
    public final String text;

    public final String label;

    public final boolean flag;

    /**
     * flagValue and unusedRegister are ignored; the stored flag comes from the last parameter.
     */
    public ResultHolder(String value, String label, boolean flagValue, int unusedRegister, boolean flag) {
        this.text = value;
        this.label = label;
        this.flag = flag;
    }

    public final String getText() {
        return text;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isFlagged() {
        return flag;
    }
}
