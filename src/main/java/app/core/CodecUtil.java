package app.core;

/**
 * The Data Matrix encoders' shared rules: which characters each mode holds, and the look-ahead
 * that picks the mode (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256) costing the fewest
 * codewords for the rest of the message.
 */
public final class CodecUtil {

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtended(char c) {
        return c >= 128 && c <= 255;
    }

    /** How many digits follow one another from start. */
    public static int countDigits(CharSequence msg, int start) {
        int i = start;
        while (i < msg.length() && isDigit(msg.charAt(i))) {
            i++;
        }
        return i - start;
    }

    public static void illegalCharacter(char c) {
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
    }

    private static boolean isX12Terminator(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isX12(char c) {
        return isX12Terminator(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isEdifact(char c) {
        return c >= ' ' && c <= '^';
    }

    /** Rounds each mode's cost up; gives the least and marks in mins the modes that reach it. */
    private static int minimum(float[] costs, int[] rounded, int[] mins) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            rounded[i] = (int) Math.ceil(costs[i]);
            if (rounded[i] < min) {
                min = rounded[i];
                java.util.Arrays.fill(mins, 0);
            }
            if (rounded[i] == min) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int lowest(int[] rounded, int... modes) {
        int min = Integer.MAX_VALUE;
        for (int m : modes) {
            min = Math.min(min, rounded[m]);
        }
        return min;
    }

    /** The mode to go on in from start, given the current one. */
    public static int lookAheadTest(CharSequence msg, int start, int currentMode) {
        if (start >= msg.length()) {
            return currentMode;
        }
        float[] costs;
        if (currentMode == 0) {
            costs = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            costs = new float[] {1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        int[] rounded = new int[6];
        int[] mins = new int[6];
        int done = 0;
        while (true) {
            if (start + done == msg.length()) {
                int min = minimum(costs, rounded, mins);
                int count = 0;
                for (int m : mins) {
                    count += m;
                }
                if (rounded[0] == min) {
                    return 0;
                }
                if (count == 1) {
                    for (int mode : new int[] {5, 4, 2, 3}) {
                        if (mins[mode] > 0) {
                            return mode;
                        }
                    }
                }
                return 1;
            }
            char c = msg.charAt(start + done);
            done++;
            if (isDigit(c)) {
                costs[0] += 0.5f;
            } else {
                costs[0] = (float) Math.ceil(costs[0]) + (isExtended(c) ? 2 : 1);
            }
            costs[1] += isC40(c) ? 2f / 3 : isExtended(c) ? 8f / 3 : 4f / 3;
            costs[2] += isText(c) ? 2f / 3 : isExtended(c) ? 8f / 3 : 4f / 3;
            costs[3] += isX12(c) ? 2f / 3 : isExtended(c) ? 13f / 3 : 10f / 3;
            costs[4] += isEdifact(c) ? 3f / 4 : isExtended(c) ? 17f / 4 : 13f / 4;
            costs[5] += 1;
            if (done >= 4) {
                minimum(costs, rounded, mins);
                if (rounded[0] < lowest(rounded, 5, 1, 2, 3, 4)) {
                    return 0;
                }
                if (rounded[5] < rounded[0] || rounded[5] + 1 < lowest(rounded, 1, 2, 3, 4)) {
                    return 5;
                }
                if (rounded[4] + 1 < lowest(rounded, 5, 1, 2, 3, 0)) {
                    return 4;
                }
                if (rounded[2] + 1 < lowest(rounded, 5, 1, 4, 3, 0)) {
                    return 2;
                }
                if (rounded[3] + 1 < lowest(rounded, 5, 1, 4, 2, 0)) {
                    return 3;
                }
                if (rounded[1] + 1 < lowest(rounded, 0, 5, 4, 2)) {
                    if (rounded[1] < rounded[3]) {
                        return 1;
                    }
                    if (rounded[1] == rounded[3]) {
                        // X12 wins if an X12 terminator comes before a character X12 lacks
                        for (int p = start + done + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12Terminator(tc)) {
                                return 3;
                            }
                            if (!isX12(tc)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }
}
