/*
 * Decides whether a range of text is right-to-left. Each heuristic pairs an optional scanning
 * algorithm with a default direction. isRtl validates the range, then uses the algorithm's verdict
 * (STATE_TRUE for right-to-left, STATE_FALSE for left-to-right), or the default when the verdict
 * is unknown or no algorithm is set. Character directionality is mapped to these three states
 * either strictly or non-strictly.
 */
package app.core;

import java.util.Locale;

public abstract class TextDirectionHeuristics2 {
    /**
     * STATE_TRUE means right-to-left; STATE_UNKNOWN means no character decided the direction.
     */
    private static final int STATE_FALSE = 1;
    private static final int STATE_TRUE = 0;
    private static final int STATE_UNKNOWN = 2;

    /**
     * With a null algorithm, LTR and RTL return their fixed default for any valid range.
     */
    public static final RtlTextChecker LTR = new FixedDirectionHeuristic(null, false);

    public static final RtlTextChecker RTL = new FixedDirectionHeuristic(null, true);

    /**
     * The first strong character decides; text with no strong character falls back to the default,
     * left-to-right here and right-to-left for FIRSTSTRONG_RTL.
     */
    public static final RtlTextChecker FIRSTSTRONG_LTR =
            new FixedDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, false);

    public static final RtlTextChecker FIRSTSTRONG_RTL =
            new FixedDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, true);

    /**
     * Example: "abc" followed by a Hebrew letter is right-to-left, "abc" alone is left-to-right,
     * and "123" has no strong character, so it falls back to left-to-right.
     */
    public static final RtlTextChecker ANYSTRONG_LTR =
            new FixedDirectionHeuristic(AnyStrongAlgorithm.INSTANCE, false);

    public static final RtlTextChecker LOCALE = LocaleHeuristic.INSTANCE;

    public interface TextDirectionAlgorithm {
        int determineDirection(CharSequence text, int start, int count);
    }

    public static class FirstStrongAlgorithm implements TextDirectionAlgorithm {
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        @Override
        public int determineDirection(CharSequence text, int start, int count) {
            int result = STATE_UNKNOWN;
            final int end = start + count;
            int charIndex = start;
            while (charIndex < end && result == STATE_UNKNOWN) {
                result = toDirectionCodeStrict(Character.getDirectionality(text.charAt(charIndex)));
                charIndex++;
            }
            return result;
        }
    }

    public static class AnyStrongAlgorithm implements TextDirectionAlgorithm {
        public static final AnyStrongAlgorithm INSTANCE = new AnyStrongAlgorithm(true);
        public final boolean lookForRtl;

        public AnyStrongAlgorithm(boolean lookForRtl) {
            this.lookForRtl = lookForRtl;
        }

        @Override
        public int determineDirection(CharSequence text, int start, int count) {
            int result = STATE_UNKNOWN;
            final int end = start + count;
            boolean haveUnlookedFor = false;
            // Uses the non-strict mapping, so embedding and override marks are ignored. It returns
            // as soon as a character in the wanted direction appears.
            for (int i = start; i < end; ++i) {
                switch (toDirectionCode(Character.getDirectionality(text.charAt(i)))) {
                    case TextDirectionHeuristics2.STATE_TRUE:
                        if (lookForRtl) {
                            return STATE_TRUE;
                        }
                        haveUnlookedFor = true;
                        break;
                    case TextDirectionHeuristics2.STATE_FALSE:
                        if (!lookForRtl) {
                            return STATE_FALSE;
                        }
                        haveUnlookedFor = true;
                        break;
                    default:
                        break;
                }
            }
            if (haveUnlookedFor) {
                // We have only seen characters in the opposite direction from what
                // we're
                // looking for, or if they are needed, have locale-determined direction,
                // so we
                // return the opposite direction.
                return lookForRtl ? STATE_FALSE : STATE_TRUE;
            }
            return result;
        }
    }

    public abstract static class HeuristicBase implements RtlTextChecker {
        public final TextDirectionAlgorithm algorithm;

        public HeuristicBase(TextDirectionAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        public abstract boolean defaultIsRtl();

        /**
         * Maps the algorithm's state to a boolean; STATE_UNKNOWN and any other value use
         * defaultIsRtl.
         */
        public final boolean checkDirection(CharSequence text, int start, int count) {
            switch (algorithm.determineDirection(text, start, count)) {
                case TextDirectionHeuristics2.STATE_TRUE:
                    return true;
                case TextDirectionHeuristics2.STATE_FALSE:
                    return false;
                default: // STATE_UNKNOWN:
                    return defaultIsRtl();
            }
        }

        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Rejects a null text, negative arguments, or a range that runs past the end. The
            // range check is written as length - count < start, so start + count is never
            // computed. Example: length 5, start 3, count 3 gives 2 < 3 and throws.
            if (cs == null || start < 0 || count < 0 || cs.length() - count < start) {
                throw new IllegalArgumentException();
            }
            // The algorithm is null for LTR, RTL and LOCALE, so those heuristics skip scanning
            // entirely.
            if (algorithm == null) {
                return defaultIsRtl();
            }
            return checkDirection(cs, start, count);
        }
    }

    public static class FixedDirectionHeuristic extends HeuristicBase {
        public final boolean rtl;

        public FixedDirectionHeuristic(TextDirectionAlgorithm algorithm, boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        public boolean defaultIsRtl() {
            return rtl;
        }
    }

    public static class LocaleHeuristic extends HeuristicBase {
        public static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        public LocaleHeuristic() {
            super(null /* no algorithm */);
        }

        @Override
        public boolean defaultIsRtl() {
            // Reads the default locale each time, so a locale change affects later calls; a layout
            // direction of 1 counts as right-to-left.
            final int dir = TextDirectionUtils.getLayoutDirection(Locale.getDefault());
            return dir == 1;
        }
    }

    /**
     * Only R, AL and L are strong here; every other directionality, including digits, is unknown.
     */
    public static int toDirectionCode(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return TextDirectionHeuristics2.STATE_TRUE;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return TextDirectionHeuristics2.STATE_FALSE;
            default:
                return TextDirectionHeuristics2.STATE_UNKNOWN;
        }
    }

    /**
     * Like toDirectionCode, but also counts the RLE/RLO and LRE/LRO marks as strong.
     */
    public static int toDirectionCodeStrict(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return TextDirectionHeuristics2.STATE_TRUE;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return TextDirectionHeuristics2.STATE_FALSE;
            default:
                return TextDirectionHeuristics2.STATE_UNKNOWN;
        }
    }
}
