package app.core;

/** A whole-number setting of a screen (a length, a count), read from the screen's settings. */
public class IntSetting extends ValueHolder3 {
    public IntSetting(int value) {
        setValue(value);
    }

    /** The value (getValue), as BoxedInt names it. */
    public int getValue2() {
        return getValue();
    }
}
