package app.core;

/**
 * A value that CurrentValueHolder keeps while no value of higher priority comes: its priority,
 * two flags and two numbers.
 */
public final class PrioritizedValue {
    public final int priority;
    public final boolean flag1;
    public final boolean flag2;
    public final int value1;
    public final int value2;

    public PrioritizedValue(int priority, boolean flag1, boolean flag2, int value1, int value2) {
        this.priority = priority;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.value1 = value1;
        this.value2 = value2;
    }

    public int getPriority() {
        return priority;
    }
}
