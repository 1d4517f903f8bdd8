package app.core;

/** The two elements a PairSource makes, in order. */
public final class PairResult {
    public final PairElement first;
    public final PairElement second;

    public PairResult(PairElement first, PairElement second) {
        this.first = first;
        this.second = second;
    }
}
