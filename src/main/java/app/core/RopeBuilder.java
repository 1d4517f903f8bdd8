/*
 * Balances byte-segment concatenation with a stack of pieces, merging short pieces into RopeNode
 * trees as flat segments arrive. concatenate pushes both inputs, splitting RopeNode inputs down to
 * their flat leaves, and then folds the stack into one tree. Size thresholds come from
 * RopeNode.lengthTable and minLengthForDepth.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
	public final ArrayDeque<ByteSegment> pieces = new ArrayDeque<>();

	/**
	 * The carrier is not stored.
	 */
	public RopeBuilder(AbstractCarrier carrier) {
	}

	public static ByteSegment concatenate(RopeBuilder builder, ByteSegment left, ByteSegment right) {
		builder.pushSegment(left);

		builder.pushSegment(right);
		// The top of the stack is the rightmost piece, so each popped piece becomes a left child
		// and order is kept.
		ByteSegment result = (ByteSegment) builder.pieces.pop();

		while (!builder.pieces.isEmpty()) {
			ByteSegment next = (ByteSegment) builder.pieces.pop();
			result = new RopeNode(next, result, null);
		}

		return result;
	}

	// index of the largest table length that does not exceed the given length
	public static final int findSegment(int length) {
		int index = Arrays.binarySearch(RopeNode.lengthTable, length);
		// For a missing key, binarySearch returns minus the insertion point minus one, so this
		// yields the insertion point minus one: -5 becomes 3, and a length below the first entry
		// gives -1. The table must be sorted in ascending order.
		return index < 0 ? -(index + 1) - 1 : index;
	}

	public final void pushSegment(ByteSegment segment) {
		if (segment.isFlat()) {
			int depth = findSegment(segment.size());
			int limit = RopeNode.minLengthForDepth(depth + 1);
			// A top piece shorter than the minimum for one depth above the new segment is merged
			// with it instead of being pushed beside it.
			if (!this.pieces.isEmpty() && ((ByteSegment) this.pieces.peek()).size() < limit) {
				int smallLimit = RopeNode.minLengthForDepth(depth);
				ByteSegment merged = (ByteSegment) this.pieces.pop();

				while (!this.pieces.isEmpty() && ((ByteSegment) this.pieces.peek()).size() < smallLimit) {
					ByteSegment previous = (ByteSegment) this.pieces.pop();
					merged = new RopeNode(previous, merged, null);
				}

				ByteSegment combined = new RopeNode(merged, segment, null);

				// Earlier pieces keep folding into the combined node until one reaches the minimum
				// length for one depth above the combined size.
				while (!this.pieces.isEmpty()) {
					int nextLimit = RopeNode.minLengthForDepth(findSegment(combined.size()) + 1);
					if (((ByteSegment) this.pieces.peek()).size() >= nextLimit) {
						break;
					}
					ByteSegment previous = (ByteSegment) this.pieces.pop();
					combined = new RopeNode(previous, combined, null);
				}
				this.pieces.push(combined);
			} else {
				this.pieces.push(segment);
			}
		} else if (segment instanceof RopeNode) {
			RopeNode node = (RopeNode) segment;
			this.pushSegment(RopeNode.left(node));
			this.pushSegment(RopeNode.right(node));

		} else {
			throw new IllegalArgumentException("Has a new type of ByteString been created? Found "
					.concat(String.valueOf(segment.getClass())));
		}
	}
}
