/*
 * Turns text into a Codabar module pattern, with true for a bar and false for a space.
 * encodeContent first checks the start and stop guards or adds them, then sizes the array from
 * each interior character's width. It then writes seven elements for every character, using
 * CodabarReader's ALPHABET and CHARACTER_ENCODINGS, and puts one narrow space between characters.
 */
package app.core;

public final class CodabarWriter extends BaseWriter {
    public static final char[] START_STOP_A = {'A', 'B', 'C', 'D'};
    public static final char[] START_STOP_B = {'T', 'N', '*', 'E'};
    public static final char[] EXTRA_CHARS = {'/', ':', '+', '.'};

    public static final char DEFAULT_GUARD = START_STOP_A[0];

    @Override
    public boolean[] encodeContent(String contents) {
        // Input shorter than two characters is wrapped in the default guard 'A': "5" becomes "A5A"
        // and "" becomes "AA".
        if(contents.length() < 2){
            contents = DEFAULT_GUARD  + contents + DEFAULT_GUARD;
        } else {
            char firstChar =  Character.toUpperCase(contents.charAt(0));
            char lastChar =  Character.toUpperCase(contents.charAt(contents.length() - 1));
            boolean startsAsA = CodabarReader.arrayContains(START_STOP_A, firstChar);
            boolean endsAsA = CodabarReader.arrayContains(START_STOP_A, lastChar);
            boolean startsAsB = CodabarReader.arrayContains(START_STOP_B, firstChar);
            boolean endsAsB = CodabarReader.arrayContains(START_STOP_B, lastChar);
            // Both guards must come from the same set, compared case-insensitively. "A12B" passes,
            // "A12T" throws, and "12T" throws because it ends in a guard without starting with
            // one.
            if(startsAsA){
                if (!endsAsA) {
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                }
            } else if(startsAsB){
                if (!endsAsB) {
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                }
            } else{
                // does not start with anything
                if(endsAsA || endsAsB){
                    throw new IllegalArgumentException("Invalid start/end guards: " + contents);
                } else{
                    //does not start or end with guards, add as start guard A
                    contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
                }
            }
        }
        // The start and stop characters take 10 modules each. Interior digits, '-' and '$' take 9,
        // and the four extra characters take 10. Any other interior character throws, including
        // lowercase letters, since this check does not uppercase.
        int resultLength = 20;
        for (int i = 1; i < contents.length() - 1; i++) {
            if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-' || contents.charAt(i) == '$') {
                resultLength += 9;
            } else if (CodabarReader.arrayContains(EXTRA_CHARS, contents.charAt(i))) {
                resultLength += 10;
            } else {
                throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
            }
        }

        // Adds one gap module for each pair of adjacent characters, so "A1A" gives 20 + 9 + 2 =
        // 31.
        resultLength += (contents.length() - 1);
        boolean[] result = new boolean[resultLength];

        int position = 0;
        for (int index = 0; index < contents.length(); index++) {
            char c = Character.toUpperCase(contents.charAt(index));
            if (index == 0 || index == contents.length() - 1) {
                // The start/end chars are not in the CodabarReader.ALPHABET.
                switch (c) {
                    case 'T':
                        c = 'A';
                        break;
                    case 'N':
                        c = 'B';
                        break;
                    case '*':
                        c = 'C';
                        break;
                    case 'E':
                        c = 'D';
                        break;
                }
            }
            int code = 0;
            for (int i = 0; i < CodabarReader.ALPHABET.length; i++) {
                // Found any, because I checked above.
                //noinspection ConstantConditions
                if (c == CodabarReader.ALPHABET[i]) {
                    code = CodabarReader.CHARACTER_ENCODINGS[i];
                    break;
                }
            }
            boolean color = true;
            int counter = 0;
            int i = 0;
            // Element i is wide when bit 6 - i of the code is set. A wide element writes the same
            // color twice, as counter goes from 0 to 1; a narrow element writes it once. The color
            // alternates, starting with a bar.
            while (i < 7) { // A character consists of 7 digit.
                result[position] = color;
                position++;
                if (((code >> (6 - i)) & 1) == 0 || counter == 1) {
                    color = !color; // Flip
                    i++;
                    counter = 0;
                } else {
                    counter++;
                }
            }
            // The narrow gap follows every character except the stop guard, which matches the
            // count added to resultLength above.
            if (index < contents.length() - 1) {
                result[position] = false;
                position++;
            }
        }
        return result;
    }
}
