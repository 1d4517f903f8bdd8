package app.core;

import com.google.zxing.oned.rss.DataCharacter;

/** Two data characters of an RSS Expanded code side by side; the last pair may lack its right one. */
public final class CharacterPair {
    public final DataCharacter left;
    public final DataCharacter right;

    public CharacterPair(DataCharacter left, DataCharacter right) {
        this.left = left;
        this.right = right;
    }

    public DataCharacter getLeft() {
        return left;
    }

    public DataCharacter getRight() {
        return right;
    }
}
