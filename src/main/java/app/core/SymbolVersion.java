package app.core;

/**
 * A QR code version (1 to 40): its size, alignment patterns and error correction blocks. The
 * block table is the standard's, taken from zxing core's public QR version table.
 */
public final class SymbolVersion {
    public static final SymbolVersion[] VERSIONS = new SymbolVersion[40];

    public final com.google.zxing.qrcode.decoder.Version table;
    public final int versionNumber;

    public SymbolVersion(int versionNumber) {
        this.versionNumber = versionNumber;
        this.table = com.google.zxing.qrcode.decoder.Version.getVersionForNumber(versionNumber);
    }

    public static SymbolVersion getVersionForNumber(int number) {
        if (number < 1 || number > 40) {
            throw new IllegalArgumentException();
        }
        synchronized (VERSIONS) {
            if (VERSIONS[number - 1] == null) {
                VERSIONS[number - 1] = new SymbolVersion(number);
            }
            return VERSIONS[number - 1];
        }
    }

    /** The 18 version bits: the number and its BCH(18,6) check bits. */
    public static int encode(int number) {
        int bits = number << 12;
        for (int i = 17; i >= 12; i--) {
            if ((bits & (1 << i)) != 0) {
                bits ^= 0x1F25 << (i - 12);
            }
        }
        return (number << 12) | bits;
    }

    /** The version (7 to 40) whose version bits are closest, or null when more than 3 bits off. */
    public static SymbolVersion decodeVersionInformation(int versionBits) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int number = 7; number <= 40; number++) {
            int distance = Integer.bitCount(encode(number) ^ versionBits);
            if (distance < bestDistance) {
                best = number;
                bestDistance = distance;
            }
        }
        return bestDistance <= 3 ? getVersionForNumber(best) : null;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getTotalCodewords() {
        return table.getTotalCodewords();
    }

    public int getDimensionForVersion() {
        return 17 + 4 * versionNumber;
    }

    public EcBlocks getEcBlocksForLevel(ErrorCorrectionLevel level) {
        return new EcBlocks(table.getECBlocksForLevel(
                com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(level.name())));
    }

    /** The modules that aren't data: finders with separators and format areas, timing, alignment and version areas. */
    public BitGrid buildFunctionPattern() {
        int dimension = getDimensionForVersion();
        BitGrid grid = new BitGrid(dimension);
        grid.setRegion(0, 0, 9, 9);
        grid.setRegion(dimension - 8, 0, 8, 9);
        grid.setRegion(0, dimension - 8, 9, 8);
        int[] centers = table.getAlignmentPatternCenters();
        for (int x = 0; x < centers.length; x++) {
            for (int y = 0; y < centers.length; y++) {
                boolean underFinder = (x == 0 && (y == 0 || y == centers.length - 1))
                        || (x == centers.length - 1 && y == 0);
                if (!underFinder) {
                    grid.setRegion(centers[y] - 2, centers[x] - 2, 5, 5);
                }
            }
        }
        grid.setRegion(6, 9, 1, dimension - 17);
        grid.setRegion(9, 6, dimension - 17, 1);
        if (versionNumber > 6) {
            grid.setRegion(dimension - 11, 0, 3, 6);
            grid.setRegion(0, dimension - 11, 6, 3);
        }
        return grid;
    }

    /** The error correction blocks of one level. */
    public static final class EcBlocks {
        public final com.google.zxing.qrcode.decoder.Version.ECBlocks blocks;

        public EcBlocks(com.google.zxing.qrcode.decoder.Version.ECBlocks blocks) {
            this.blocks = blocks;
        }

        public int getEcCodewordsPerBlock() {
            return blocks.getECCodewordsPerBlock();
        }

        public EcBlock[] getEcBlocks() {
            com.google.zxing.qrcode.decoder.Version.ECB[] all = blocks.getECBlocks();
            EcBlock[] result = new EcBlock[all.length];
            for (int i = 0; i < all.length; i++) {
                result[i] = new EcBlock(all[i].getCount(), all[i].getDataCodewords());
            }
            return result;
        }
    }

    /** count blocks of dataCodewords data codewords each. */
    public static final class EcBlock {
        public final int count;
        public final int dataCodewords;

        public EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }

        public int getCount() {
            return count;
        }

        public int getDataCodewords() {
            return dataCodewords;
        }
    }
}
