package app.core;

/**
 * Reed-Solomon decoding over a GaloisField: finds and mends up to half as many wrong symbols as
 * the block has check symbols (syndromes, Euclid's algorithm, Chien search, Forney's formula).
 */
public final class ErrorCorrector {
    public final GaloisField field;

    public ErrorCorrector(GaloisField field) {
        this.field = field;
    }

    /** Mends received (data then twoS check symbols) in place, or throws when it can't. */
    public void decode(int[] received, int twoS) throws CorrectionException {
        GaloisPolynomial poly = new GaloisPolynomial(field, received);
        int[] syndromes = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int eval = evaluateAt(poly, field.exp(i + field.getGeneratorBase()));
            syndromes[twoS - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        GaloisPolynomial syndrome = new GaloisPolynomial(field, syndromes);
        GaloisPolynomial[] sigmaOmega = euclid(monomial(twoS, 1), syndrome, twoS);
        int[] errorLocations = findErrorLocations(sigmaOmega[0]);
        int[] errorMagnitudes = findErrorMagnitudes(sigmaOmega[1], errorLocations);
        for (int i = 0; i < errorLocations.length; i++) {
            int position = received.length - 1 - field.logTable[errorLocations[i]];
            if (position < 0) {
                throw new CorrectionException("Bad error location");
            }
            received[position] ^= errorMagnitudes[i];
        }
    }

    int evaluateAt(GaloisPolynomial poly, int a) {
        int result = 0;
        for (int c : poly.getCoefficients()) {
            result = field.multiply(a, result) ^ c;
        }
        return result;
    }

    GaloisPolynomial monomial(int degree, int coefficient) {
        return new GaloisPolynomial(field, new int[] {1}).multiplyByMonomial(degree, coefficient);
    }

    GaloisPolynomial[] euclid(GaloisPolynomial a, GaloisPolynomial b, int r) throws CorrectionException {
        GaloisPolynomial rLast = a;
        GaloisPolynomial rCur = b;
        GaloisPolynomial tLast = new GaloisPolynomial(field, new int[] {0});
        GaloisPolynomial t = new GaloisPolynomial(field, new int[] {1});
        while (2 * rCur.getDegree() >= r) {
            GaloisPolynomial rLastLast = rLast;
            GaloisPolynomial tLastLast = tLast;
            rLast = rCur;
            tLast = t;
            if (rLast.isZero()) {
                throw new CorrectionException("r_{i-1} was zero");
            }
            GaloisPolynomial[] qr = rLastLast.divide(rLast);
            rCur = qr[1];
            t = qr[0].multiply(tLast).addOrSubtract(tLastLast);
            if (rCur.getDegree() >= rLast.getDegree()) {
                throw new CorrectionException("Division algorithm failed to reduce polynomial");
            }
        }
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new CorrectionException("sigmaTilde(0) was zero");
        }
        int inverse = field.inverse(sigmaTildeAtZero);
        return new GaloisPolynomial[] {t.multiplyByMonomial(0, inverse), rCur.multiplyByMonomial(0, inverse)};
    }

    int[] findErrorLocations(GaloisPolynomial errorLocator) throws CorrectionException {
        int numErrors = errorLocator.getDegree();
        int[] result = new int[numErrors];
        int e = 0;
        for (int i = 1; i < field.size && e < numErrors; i++) {
            if (evaluateAt(errorLocator, i) == 0) {
                result[e++] = field.inverse(i);
            }
        }
        if (e != numErrors) {
            throw new CorrectionException("Error locator degree does not match number of roots");
        }
        return result;
    }

    int[] findErrorMagnitudes(GaloisPolynomial errorEvaluator, int[] errorLocations) {
        int s = errorLocations.length;
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < s; j++) {
                if (i != j) {
                    denominator = field.multiply(denominator, 1 ^ field.multiply(errorLocations[j], xiInverse));
                }
            }
            result[i] = field.multiply(evaluateAt(errorEvaluator, xiInverse), field.inverse(denominator));
            if (field.getGeneratorBase() != 0) {
                result[i] = field.multiply(result[i], xiInverse);
            }
        }
        return result;
    }
}
