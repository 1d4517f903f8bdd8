/*
 * Computes a new array capacity from the current capacity and the size that must fit.
 */
package app.core;

public abstract class ArrayGrowth {
    public static int growCapacity(int currentCapacity, int requiredCapacity) {
        // A negative requirement means the element count has already overflowed int.
        if (requiredCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // Grows by half plus one; a capacity of 10 becomes 10 + 5 + 1 = 16.
        int newCapacity = currentCapacity + (currentCapacity >> 1) + 1;
        if (newCapacity < requiredCapacity) {
            // If that is still short, use the smallest power of two at or above the requirement.
            // For 10 needing 20, highestOneBit(19) is 16, which doubles to 32.
            int msb = Integer.highestOneBit(requiredCapacity - 1);
            newCapacity = msb + msb;
        }
        // Very large capacities overflow to a negative sum; those are capped at Integer.MAX_VALUE.
        return (newCapacity < 0) ? Integer.MAX_VALUE : newCapacity;
    }
}
