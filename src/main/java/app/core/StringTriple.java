/*
 * Mutable holder for three strings, each null until set, with plain getters and setters and no
 * validation or equality logic.
 */
package app.core;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    // Getters
    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    // Setters
    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
