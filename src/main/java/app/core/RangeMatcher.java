package app.core;

public abstract class RangeMatcher extends ChunkSource {
    public abstract boolean matches(ChunkSource source, int begin, int end);
}
