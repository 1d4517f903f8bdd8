package app.core;

/** Makes a pair. */
public interface PairSource {
    PairResult create();
}
