package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextDirectionHeuristicsTest {
    private static boolean rtl(RtlTextChecker heuristic, String text) {
        return heuristic.isRtl(text, 0, text.length());
    }

    @Test
    public void directionOfLtrRtlAndMixedText() {
        assertFalse(rtl(TextDirectionHeuristics2.FIRSTSTRONG_LTR, "Saldo 100"));
        assertTrue(rtl(TextDirectionHeuristics2.FIRSTSTRONG_LTR, "\u05e9\u05dc\u05d5\u05dd abc"));
        // Mixed: the first strong character decides, digits and spaces do not count.
        assertTrue(rtl(TextDirectionHeuristics2.FIRSTSTRONG_LTR, "12 \u0645\u0631\u062d\u0628\u0627 abc"));
        assertFalse(rtl(TextDirectionHeuristics2.FIRSTSTRONG_RTL, "12 abc \u0645\u0631\u062d\u0628\u0627"));
        // Any RTL character makes the text RTL.
        assertTrue(rtl(TextDirectionHeuristics2.ANYSTRONG_LTR, "abc \u05e9\u05dc\u05d5\u05dd"));
        assertFalse(rtl(TextDirectionHeuristics2.ANYSTRONG_LTR, "abc"));
    }

    @Test
    public void withoutStrongCharactersTheDefaultDecidesAndBadBoundsAreRefused() {
        assertFalse(rtl(TextDirectionHeuristics2.FIRSTSTRONG_LTR, "123 -"));
        assertTrue(rtl(TextDirectionHeuristics2.FIRSTSTRONG_RTL, "123 -"));
        assertTrue(rtl(TextDirectionHeuristics2.RTL, "abc"));
        // Only the counted range is read.
        assertFalse(TextDirectionHeuristics2.FIRSTSTRONG_LTR.isRtl("ab\u05e9", 0, 2));
        try {
            TextDirectionHeuristics2.LTR.isRtl("abcde", 3, 3);
            throw new AssertionError("a range past the end was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
