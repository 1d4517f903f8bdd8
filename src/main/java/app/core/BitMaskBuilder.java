/*
 * Builds a BitRow from a list of CharacterPair objects: the first pair adds only its right value,
 * each later pair its left value and then any non-null right one, 12 bits per value.
 */
package app.core;

import java.util.List;

public abstract class BitMaskBuilder {
    // Writes the 12-bit values of the pair characters, highest bit first, into one bit row.
    public static BitRow buildBitMask(List pairs) {
        int doubled = pairs.size() << 1;
        // With 3 pairs and a last right present: 2*3-1 = 5 values, 60 bits; with it null: 4
        // values, 48 bits. The list must be non-empty and the first pair's right non-null.
        int size = ((CharacterPair)pairs.get(pairs.size() - 1)).getRight() == null?doubled - 2:doubled - 1;
        BitRow bits = new BitRow(size * 12);
        int bitIndex = 0;
        int value = ((CharacterPair)pairs.get(0)).getRight().getValue();

        int pos;
        for(pos = 11; pos >= 0; --pos) {
            if((1 << pos & value) != 0) {
                bits.set(bitIndex);
            }

            ++bitIndex;
        }

        for(pos = 1; pos < pairs.size(); ++pos) {
            CharacterPair pair = (CharacterPair)pairs.get(pos);
            int leftValue = pair.getLeft().getValue();

            int bit;
            for(bit = 11; bit >= 0; --bit) {
                if((1 << bit & leftValue) != 0) {
                    bits.set(bitIndex);
                }

                ++bitIndex;
            }

            if(pair.getRight() != null) {
                value = pair.getRight().getValue();

                for(bit = 11; bit >= 0; --bit) {
                    if((1 << bit & value) != 0) {
                        bits.set(bitIndex);
                    }

                    ++bitIndex;
                }
            }
        }

        return bits;
    }
}
