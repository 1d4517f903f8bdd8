package app.core;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Map;

public final class Code93Reader extends BarcodeReader2 {

    public static final int ASTERISK_ENCODING;
    public static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".toCharArray();
    public static final int[] CHARACTER_ENCODINGS = {276, 328, 324, 322, 296, 292, 290, 336, 274, 266, 424, 420, 418, 404, 402, 394, 360, 356, 354, 308, 282, 344, 332, 326, 300, 278, 436, 434, 428, 422, 406, 410, 364, 358, 310, 314, 302, 468, 466, 458, 366, 374, 430, 294, 474, 470, 306, 350};
    public final StringBuilder result = new StringBuilder(20);
    public final int[] counters = new int[6];

    static {
        int[] iArr = CHARACTER_ENCODINGS;
        ASTERISK_ENCODING = iArr[47];
    }

    public static void checkChecksums(CharSequence result) throws ChecksumException {
        int length = result.length();
        checkOneChecksum(result, length - 2, 20);
        checkOneChecksum(result, length - 1, 15);
    }

    public static void checkOneChecksum(CharSequence result, int checkPosition, int weightMax) throws ChecksumException {
        int weightMax1 = 1;
        int total = 0;
        for (int i = checkPosition - 1; i >= 0; i--) {
            total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(result.charAt(i)) * weightMax1;
            weightMax1++;
            if (weightMax1 > weightMax) {
                weightMax1 = 1;
            }
        }
        char validChar = ALPHABET[total % 47];
        if (result.charAt(checkPosition) != validChar) {
            throw ChecksumException.create();
        }
    }

    // Expands the shift characters a-d followed by a letter into full ASCII
    private static String decodeFullAscii(CharSequence encoded) throws FormatException {
        int length = encoded.length();
        char decodedChar = '\u0000';
        StringBuilder decoded = new StringBuilder(length);
        int i = 0;
        while (i < length) {
            char c = encoded.charAt(i);
            if (c >= 'a' && c <= 'd') {
                if (i < length - 1) {
                    i++;
                    char next = encoded.charAt(i);
                    switch (c) {
                        case 'a':
                            if (next >= 'A' && next <= 'Z') {
                                decodedChar = (char) (next - '@');
                                break;
                            } else {
                                throw FormatException.create();
                            }
                        case 'b':
                            if (next < 'A' || next > 'E') {
                                if (next < 'F' || next > 'J') {
                                    if (next < 'K' || next > 'O') {
                                        if (next < 'P' || next > 'S') {
                                            if (next < 'T' || next > 'Z') {
                                                throw FormatException.create();
                                            }
                                            decodedChar = (char) 127;
                                            break;
                                        }
                                        decodedChar = (char) (next + 43);
                                        break;
                                    } else {
                                        decodedChar = (char) (next + 16);
                                        break;
                                    }
                                } else {
                                    decodedChar = (char) (next - 11);
                                    break;
                                }
                            } else {
                                decodedChar = (char) (next - '&');
                                break;
                            }
                        case 'c':
                            if (next >= 'A' && next <= 'O') {
                                decodedChar = (char) (next - ' ');
                                break;
                            } else if (next == 'Z') {
                                decodedChar = ':';
                                break;
                            } else {
                                throw FormatException.create();
                            }
                        case 'd':
                            if (next < 'A' || next > 'Z') {
                                throw FormatException.create();
                            }
                            decodedChar = (char) (next + ' ');
                            break;
                        default:
                            decodedChar = '\u0000';
                            break;
                    }
                    decoded.append(decodedChar);
                } else {
                    throw FormatException.create();
                }
            } else {
                decoded.append(c);
            }
            i++;
        }
        return decoded.toString();
    }

    private static char patternToChar(int pattern) throws PreallocatedException {
        int i = 0;
        while (true) {
            int[] iArr = CHARACTER_ENCODINGS;
            if (i < iArr.length) {
                if (iArr[i] == pattern) {
                    return ALPHABET[i];
                }
                i++;
            } else {
                throw PreallocatedException.getInstance();
            }
        }
    }

    // Scales the run lengths to 9 modules and packs them into a bit pattern, or -1 if a run is out of range
    public static int toPattern(int[] counters) {
        int sum = 0;
        for (int counter : counters) {
            sum += counter;
        }
        int pattern = 0;
        int maxIs9 = counters.length;
        int i = 0;
        while (i < maxIs9) {
            int scaled = Math.round((counters[i] * 9.0f) / sum);
            if (scaled <= 0 || scaled > 4) {
                return -1;
            }
            if ((i & 1) == 0) {
                for (int j = 0; j < scaled; j++) {
                    pattern = (pattern << 1) | 1;
                }
            } else {
                pattern <<= scaled;
            }
            i++;
        }
        return pattern;
    }

    @Override
    public ScanResult decodeRow(int rowNumber, BitRow row, Map map) throws FormatException, PreallocatedException, ChecksumException {
        int[] start = findStartPattern(row);
        int nextStart = row.getNextSet(start[1]);
        int end = row.getSize();
        int[] counters = this.counters;
        Arrays.fill(counters, 0);
        StringBuilder result = this.result;
        result.setLength(0);
        while (true) {
            BarcodeReader2.recordPattern(row, nextStart, counters);
            int pattern = toPattern(counters);
            if (pattern < 0) {
                throw PreallocatedException.getInstance();
            }
            char decodedChar = patternToChar(pattern);
            result.append(decodedChar);
            int lastStart = nextStart;
            for (int counter : counters) {
                lastStart += counter;
            }
            int nextStart2 = row.getNextSet(lastStart);
            if (decodedChar == '*') {
                result.deleteCharAt(result.length() - 1);
                int lastCounterLen = 0;
                for (int counter2 : counters) {
                    lastCounterLen += counter2;
                }
                if (nextStart2 == end || !row.get(nextStart2)) {
                    throw PreallocatedException.getInstance();
                }
                if (result.length() < 2) {
                    throw PreallocatedException.getInstance();
                }
                checkChecksums(result);
                result.setLength(result.length() - 2);
                String resultString = decodeFullAscii(result);
                float left = (start[1] + start[0]) / 2.0f;
                float right = nextStart + (lastCounterLen / 2.0f);
                float top = rowNumber;
                return new ScanResult(resultString, null, new PointF2[]{new PointF2(left, top), new PointF2(right, top)}, BarcodeFormat.CODE_93);
            }
            nextStart = nextStart2;
        }
    }

    public final int[] findStartPattern(BitRow row) throws PreallocatedException {
        int width = row.getSize();
        int rowOffset = row.getNextSet(0);
        Arrays.fill(this.counters, 0);
        int[] counters = this.counters;
        int patternLength = counters.length;
        boolean isWhite = false;
        int counterPosition = 0;
        int patternStart = rowOffset;
        for (int i = rowOffset; i < width; i++) {
            if (row.get(i) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (toPattern(counters) == ASTERISK_ENCODING) {
                        return new int[]{patternStart, i};
                    }
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw PreallocatedException.getInstance();
    }
}
