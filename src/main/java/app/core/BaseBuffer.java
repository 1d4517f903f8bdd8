/*
 * Abstract message buffer base whose subclasses define how capacity is read and changed.
 */
package app.core;

public abstract class BaseBuffer implements MessageContract {
    private static boolean initialized = false;
    protected int capacity = 0;

    public abstract int getCapacity();

    public abstract void setCapacity(int i);
}
