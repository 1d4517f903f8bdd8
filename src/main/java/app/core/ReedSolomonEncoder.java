/*
 * Reed–Solomon encoder over a GaloisField. Generator polynomials are built on demand and cached by
 * degree, starting from the constant 1 at degree 0. encode treats the buffer as data followed by
 * eccByteCount slots, divides the shifted data by the generator of that degree, and writes the
 * remainder into those slots.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {
    public final GaloisField field;
    /**
     * Index d holds the generator of degree d; the list only grows, so a generator is built at
     * most once.
     */
    public final List generators;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.generators = new ArrayList();
        this.generators.add(new GaloisPolynomial(field, new int[]{1}));
    }

    public final GaloisPolynomial getGenerator(int degree) {
        if (degree >= this.generators.size()) {
            List list = this.generators;
            GaloisPolynomial nextGenerator = (GaloisPolynomial) list.get(list.size() - 1);

            // Each new degree i multiplies the previous generator by the two-term polynomial {1,
            // exp(i - 1 + base)}. For example, asking for degree 2 with only degree 0 cached
            // builds degree 1 with exp(base), then degree 2 with exp(1 + base), and caches both.
            for (int i = this.generators.size(); i <= degree; i++) {
                GaloisPolynomial multiplier = new GaloisPolynomial(this.field,
                        new int[]{1, this.field.exp(i - 1 + this.field.getGeneratorBase())});
                nextGenerator = nextGenerator.multiply(multiplier);
                this.generators.add(nextGenerator);
            }
        }

        return (GaloisPolynomial) this.generators.get(degree);
    }

    public void encode(int[] buffer, int eccByteCount) {
        if (eccByteCount == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }

        // For example, a buffer of length 10 with 4 correction bytes leaves 6 data bytes at the
        // front.
        int dataLength = buffer.length - eccByteCount;

        if (dataLength <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }

        GaloisPolynomial generator = getGenerator(eccByteCount);

        int[] dataCopy = new int[dataLength];
        System.arraycopy(buffer, 0, dataCopy, 0, dataLength);

        // Multiplying by the monomial of degree eccByteCount and coefficient 1 makes room for the
        // correction bytes below the data.
        GaloisPolynomial shiftedData = new GaloisPolynomial(this.field, dataCopy)
                .multiplyByMonomial(eccByteCount, 1);

        // divide returns the quotient and the remainder; index 1 is the remainder, which becomes
        // the correction bytes.
        GaloisPolynomial remainder = shiftedData.divide(generator)[1];

        int[] coefficients = remainder.getCoefficients();

        // A shorter remainder is padded with leading zeros
        int eccOffset = eccByteCount - coefficients.length;

        // For example, with 4 correction bytes and a 3-coefficient remainder, one zero is written
        // and then the 3 coefficients.
        for (int i = 0; i < eccOffset; i++) {
            buffer[dataLength + i] = 0;
        }

        System.arraycopy(coefficients, 0, buffer, dataLength + eccOffset, coefficients.length);
    }
}
