/*
 * Abstract pair of two strings; the of factory returns a DefaultStringPair.
 */
package app.core;

public abstract class StringPair {

    public static StringPair of(String first, String second) {
        return new DefaultStringPair(first, second);
    }

    public abstract String getFirst();

    public abstract String getSecond();
}
