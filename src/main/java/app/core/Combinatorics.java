/*
 * Integer counting helpers. binomial computes n choose k, and countArrangements adds up binomial
 * terms for each element of a multidegree array except the last. It subtracts terms for parts
 * larger than loop and, when repeated is set, a further correction, then moves n past each
 * element's degree.
 */
package app.core;

public abstract class Combinatorics {

    public static int
    binomial(int n, int k) {
        // Afterwards k holds the larger and rest the smaller of k and n - k.
        int rest = n - k;
        if (rest > k) {
            int tmp = rest;
            rest = k;
            k = tmp;
        }
        int nDivK = 1;
        int k0 = 1;
        // Multiplies by n, n-1, … down to k+1 while dividing by 1, 2, … up to rest. Each division
        // is exact because a product of j consecutive integers is divisible by j!. Example:
        // binomial(5,2) gives rest=2, k=3, then 5/1=5, then 5*4/2=10.
        while (n > k) {
            nDivK *= n;
            if (k0 <= rest) nDivK /= k0++;
            --n;
        }
        while (k0 <= rest)
            nDivK /= k0++;
        return nDivK;
    }

    public static int
    countArrangements(int[] multidegree, int loop, boolean repeated) {

        int n = 0;
        for (int m : multidegree)
            n += m;
        int length = multidegree.length;
        int counter = 0;
        int degree_0 = 0;

        for (int e0 = 0; e0 < length - 1; ++e0) {
            int bit = 1 << e0;
            degree_0 |= bit;
            int degree_1 = 1;

            for (; degree_1 < multidegree[e0]; ++degree_1) {
                int rest = n - degree_1;
                int remaining = length - e0;
                int term = Combinatorics.binomial(rest - 1, remaining - 2);

                if (repeated && (degree_0 == 0)) {
                    if ((rest - (remaining - 1)) >= (remaining - 1)) {
                        term -= Combinatorics.binomial(rest - remaining, remaining - 2);
                    }
                }

                if ((remaining - 1) > 1) {
                    int sum = 0;
                    for (int x2 = rest - (remaining - 2); x2 > loop; --x2) {
                        sum += Combinatorics.binomial(rest - x2 - 1, remaining - 3);
                    }
                    term -= sum * (length - 1 - e0);
                } else if (rest > loop) {
                    --term;
                }

                counter += term;
                degree_0 &= ~bit;
            }

            // After the inner loop, degree_1 equals the larger of 1 and multidegree[e0], so n
            // drops by at least 1 per element.
            n -= degree_1;
        }
        return counter;

    }

}
