package app.core;

import java.util.ArrayList;
import java.util.List;

/** A {@link ByteSegment} made of two others, left then right. */
public final class RopeNode extends ByteSegment {
    /** Least length a rope of each depth needs to count as balanced: the Fibonacci numbers. */
    public static final int[] lengthTable;

    static {
        List<Integer> lengths = new ArrayList<>();
        int a = 1;
        int b = 1;
        while (b > 0) {
            lengths.add(b);
            int next = a + b;
            a = b;
            b = next;
        }
        lengths.add(Integer.MAX_VALUE);
        lengthTable = new int[lengths.size()];
        for (int i = 0; i < lengthTable.length; i++) {
            lengthTable[i] = lengths.get(i);
        }
    }

    public final ByteSegment left;
    public final ByteSegment right;
    public final int totalLength;
    public final int level;

    public RopeNode(ByteSegment left, ByteSegment right, AbstractCarrier carrier) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.level = Math.max(left.getLevel(), right.getLevel()) + 1;
    }

    public static int minLengthForDepth(int depth) {
        return depth >= lengthTable.length ? Integer.MAX_VALUE : lengthTable[depth];
    }

    public static ByteSegment left(RopeNode node) {
        return node.left;
    }

    public static ByteSegment right(RopeNode node) {
        return node.right;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isFlat() {
        return false;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
