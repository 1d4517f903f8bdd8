/*
 * Holds one mutable int, zero until setValue stores another.
 */
package app.core;

public abstract class ValueHolder3 {
    public int value = 0;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
