package app.core;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * One half of an RSS-14 code as RSS14Reader reads it: its data character, the finder pattern
 * beside it, and in how many rows it was seen.
 */
public final class Pair extends DataCharacter {
    public final FinderPattern finderPattern;
    public int count;

    public Pair(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
        this.count = 1;
    }

    public FinderPattern getFinderPattern() {
        return finderPattern;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }
}
