/*
 * Holds two strings in public, mutable fields with no validation.
 */
package app.core;

public class StringPair3 {
    public String first;
    public String second;

    public StringPair3(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
