/*
 * Reads the data codewords out of a square bit grid. The constructor accepts only sides of 21 or
 * more that are one more than a multiple of four. readCodewords first calls readFormatInformation
 * and readVersion, which cache their results, then applies the chosen mask to the shared grid in
 * place and packs the bits outside the function pattern into bytes. The mirrored flag, set through
 * reset, makes every read swap its two coordinates, while mirror transposes the grid itself.
 */
package app.core;

public final class BitGridParser {
    public FormatInfo cachedFormatInfo;
    public SymbolVersion cachedVersion;
    public boolean mirrored;
    public final BitGrid matrix;

    public BitGridParser(BitGrid bitMatrix) throws FormatException {
        int dimension = bitMatrix.getDimension();
        // Example: 25 passes (25 & 3 is 1); 24 fails the mask test and 17 fails the minimum, both
        // with FormatException.
        if (dimension < 21 || (dimension & 3) != 1) {
            throw FormatException.getInstance();
        }
        this.matrix = bitMatrix;
    }

    /**
     * Shifts the accumulator left and appends the bit at (i, i2), or at (i2, i) when mirrored.
     * With i3 = 0b101 and a set bit, the result is 0b1011.
     */
    public final int copyBit(int i, int i2, int i3) {
        return (this.mirrored ? this.matrix.get(i2, i) : this.matrix.get(i, i2)) ? (i3 << 1) | 1 : i3 << 1;
    }

    /**
     * For each cell pair mirrored across the diagonal that differs, flips both cells, which swaps
     * them and so transposes the grid.
     */
    public void mirror() {
        for (int i = 0; i < this.matrix.getHeight(); i++) {
            for (int i2 = i + 1; i2 < this.matrix.getDimension(); i2++) {
                if (this.matrix.get(i, i2) != this.matrix.get(i2, i)) {
                    this.matrix.flip(i2, i);
                    this.matrix.flip(i, i2);
                }
            }
        }
    }

    public byte[] readCodewords() throws FormatException {
        FormatInfo formatInformation = readFormatInformation();
        SymbolVersion readVersion = readVersion();
        MaskPattern dataMask = MaskPattern.values()[formatInformation.getDataMask()];
        int dimension = this.matrix.getDimension();
        // The mask changes the grid itself and the change stays after this call; removeMask
        // applies the same cached mask again.
        dataMask.apply(this.matrix, dimension);
        BitGrid buildFunctionPattern = readVersion.buildFunctionPattern();
        byte[] bArr = new byte[readVersion.getTotalCodewords()];
        int i = dimension - 1;
        int i2 = 1;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        // Columns are read in pairs from right to left, alternating upwards and downwards.
        while (i > 0) {
            // Column 6 is passed over, so that pair becomes columns 5 and 4.
            if (i == 6) {
                i--;
            }
            for (int i6 = 0; i6 < dimension; i6++) {
                // i2 picks the direction: 1 walks rows from the bottom up, 0 from the top down. It
                // flips after each column pair.
                int i7 = i2 != 0 ? dimension - 1 - i6 : i6;
                for (int i8 = 0; i8 < 2; i8++) {
                    int i9 = i - i8;
                    // Only cells outside the function pattern carry data. Each one appends one
                    // bit, and every eighth bit completes a byte.
                    if (!buildFunctionPattern.get(i9, i7)) {
                        i3++;
                        i5 <<= 1;
                        if (this.matrix.get(i9, i7)) {
                            i5 |= 1;
                        }
                        if (i3 == 8) {
                            bArr[i4] = (byte) i5;
                            i3 = 0;
                            i5 = 0;
                            i4++;
                        }
                    }
                }
            }
            i2 ^= 1;
            i -= 2;
        }
        // The count of full bytes must equal the version's codeword count, or the grid is
        // rejected.
        if (i4 != readVersion.getTotalCodewords()) {
            throw FormatException.getInstance();
        }
        return bArr;
    }

    public FormatInfo readFormatInformation() throws FormatException {
        FormatInfo formatInformation = this.cachedFormatInfo;
        if (formatInformation != null) {
            return formatInformation;
        }
        int i = 0;
        int i2 = 0;
        // First 15-bit copy: cells (0..5, 8), (7, 8), (8, 8), (8, 7) and then (8, 5) down to (8,
        // 0), so index 6 is skipped on both arms.
        for (int i3 = 0; i3 < 6; i3++) {
            i2 = copyBit(i3, 8, i2);
        }
        int copyBit = copyBit(8, 7, copyBit(8, 8, copyBit(7, 8, i2)));
        for (int i4 = 5; i4 >= 0; i4--) {
            copyBit = copyBit(8, i4, copyBit);
        }
        // Second copy: (8, dim-1) down to (8, dim-7), then (dim-8, 8) up to (dim-1, 8), also 15
        // bits. Both copies go to FormatInfo.decode.
        int dimension = this.matrix.getDimension();
        int i5 = dimension - 7;
        for (int i6 = dimension - 1; i6 >= i5; i6--) {
            i = copyBit(8, i6, i);
        }
        for (int i7 = dimension - 8; i7 < dimension; i7++) {
            i = copyBit(i7, 8, i);
        }
        FormatInfo decode = FormatInfo.decode(copyBit, i);
        // The result is cached even when null, and a null cache makes the next call read again; a
        // null result throws FormatException.
        this.cachedFormatInfo = decode;
        if (decode != null) {
            return decode;
        }
        throw FormatException.getInstance();
    }

    public SymbolVersion readVersion() throws FormatException {
        SymbolVersion version = this.cachedVersion;
        if (version != null) {
            return version;
        }
        int dimension = this.matrix.getDimension();
        // Example: side 25 gives (25-17)/4 = 2, so version 2 is returned without reading bits.
        // Only sides of 45 and up, giving 7 or more, read version bits.
        int i = (dimension - 17) / 4;
        if (i <= 6) {
            return SymbolVersion.getVersionForNumber(i);
        }
        int i2 = dimension - 11;
        int i3 = 0;
        int i4 = 0;
        // Reads 18 bits in six groups of three, with the first coordinate going from dim-9 down to
        // dim-11 and the second from 5 down to 0.
        for (int i5 = 5; i5 >= 0; i5--) {
            for (int i6 = dimension - 9; i6 >= i2; i6--) {
                i4 = copyBit(i6, i5, i4);
            }
        }
        SymbolVersion decodeVersionInformation = SymbolVersion.decodeVersionInformation(i4);
        // A decoded version is kept only if its side matches the grid. Otherwise the copy with
        // swapped coordinates is tried, and a second mismatch throws.
        if (decodeVersionInformation != null && decodeVersionInformation.getDimensionForVersion() == dimension) {
            this.cachedVersion = decodeVersionInformation;
            return decodeVersionInformation;
        }
        int i7 = 5;
        while (i7 >= 0) {
            for (int i8 = dimension - 9; i8 >= i2; i8--) {
                i3 = copyBit(i7, i8, i3);
            }
            i7--;
        }
        decodeVersionInformation = SymbolVersion.decodeVersionInformation(i3);
        if (decodeVersionInformation == null || decodeVersionInformation.getDimensionForVersion() != dimension) {
            throw FormatException.getInstance();
        }
        this.cachedVersion = decodeVersionInformation;
        return decodeVersionInformation;
    }

    public void removeMask() {
        // Does nothing until format information has been read and cached.
        if (this.cachedFormatInfo == null) {
            return;
        }
        MaskPattern dataMask = MaskPattern.values()[this.cachedFormatInfo.getDataMask()];
        int dimension = this.matrix.getDimension();
        dataMask.apply(this.matrix, dimension);
    }

    public void reset(boolean z) {
        // Clears both caches so the next read starts over, and sets the coordinate swap that
        // copyBit applies.
        this.cachedVersion = null;
        this.cachedFormatInfo = null;
        this.mirrored = z;
    }
}
