package app.core;

/** The StringPair that StringPair.of makes. */
public final class DefaultStringPair extends StringPair {
    public final String first;
    public final String second;

    public DefaultStringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getFirst() {
        return first;
    }

    @Override
    public String getSecond() {
        return second;
    }
}
