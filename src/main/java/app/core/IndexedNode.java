/*
 * Leaf segment fixed at level 0 whose subclasses decide through matchesAt whether another segment
 * matches at two given indices.
 */
package app.core;

public abstract class IndexedNode extends ByteSegment {
    public IndexedNode(NodeSource source) {

    }

    @Override
    public final int getLevel() {
        return 0;
    }

    @Override
    public final boolean isLeaf() {
        return true;
    }

    public abstract boolean matchesAt(ByteSegment other, int i, int j);
}
