package app.core;

/**
 * A polynomial over a GaloisField; coefficients run from the highest power down. Adding and
 * subtracting are both XOR.
 */
public final class GaloisPolynomial {
    public final GaloisField field;
    public final int[] coefficients;

    /** Leading zero coefficients are dropped; all zeros give the polynomial 0. */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    public int[] getCoefficients() {
        return coefficients;
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /** Coefficient of x^degree. */
    public int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    public GaloisPolynomial addOrSubtract(GaloisPolynomial other) {
        int[] larger = coefficients.length >= other.coefficients.length ? coefficients : other.coefficients;
        int[] smaller = larger == coefficients ? other.coefficients : coefficients;
        int[] sum = larger.clone();
        int shift = larger.length - smaller.length;
        for (int i = 0; i < smaller.length; i++) {
            sum[shift + i] ^= smaller[i];
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] ^= field.multiply(coefficients[i], other.coefficients[j]);
            }
        }
        return new GaloisPolynomial(field, product);
    }

    /** This times coefficient * x^degree. */
    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return new GaloisPolynomial(field, new int[] {0});
        }
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }

    /** {quotient, remainder} of this divided by other. */
    public GaloisPolynomial[] divide(GaloisPolynomial other) {
        if (other.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GaloisPolynomial quotient = new GaloisPolynomial(field, new int[] {0});
        GaloisPolynomial remainder = this;
        int inverseLead = field.inverse(other.getCoefficient(other.getDegree()));
        while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
            int degree = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLead);
            GaloisPolynomial term = other.multiplyByMonomial(degree, scale);
            int[] monomial = new int[degree + 1];
            monomial[0] = scale;
            quotient = quotient.addOrSubtract(new GaloisPolynomial(field, monomial));
            remainder = remainder.addOrSubtract(term);
        }
        return new GaloisPolynomial[] {quotient, remainder};
    }
}
