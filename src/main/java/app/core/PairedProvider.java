/*
 * Factory that keeps two PairElements and builds a new PairResult from them, first then second, on
 * every create call.
 */
package app.core;

public final class PairedProvider implements PairSource {
    public final PairElement first;
    public final PairElement second;

    public PairedProvider(PairElement firstElement, PairElement secondElement) {
        this.first = firstElement;
        this.second = secondElement;
    }

    @Override // app.core.PairSource
    public final PairResult create() {
        return new PairResult(this.first, this.second);
    }
}
