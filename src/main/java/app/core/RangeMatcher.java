/*
 * An abstract ChunkSource whose subclasses decide whether a source matches between a begin and an
 * end index.
 */
package app.core;

public abstract class RangeMatcher implements ChunkSource {
    public abstract boolean matches(ChunkSource source, int begin, int end);
}
