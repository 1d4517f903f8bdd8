package app.core;

/**
 * A Galois field GF(size) built from a primitive polynomial, with exp and log tables for fast
 * multiplication. QR_CODE_FIELD is GF(256) from x^8 + x^4 + x^3 + x^2 + 1, generator base 0.
 */
public final class GaloisField {
    public static final GaloisField QR_CODE_FIELD = new GaloisField(0x011D, 256, 0);

    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
    }

    /** alpha to the power a. */
    public int exp(int a) {
        return expTable[a];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    public int getGeneratorBase() {
        return generatorBase;
    }
}
