/*
 * Works out the running JVM's major version once, from the java.version system property, and
 * stores it in MAJOR. Parsing first tries the dotted scheme, then leading digits, and falls back
 * to 6 when both fail.
 */
package app.core;

/**
 * Utility methods for determining the major version of the running JVM.
 */
public abstract class JavaVersion {

    /**
     * Computed at class initialisation, so later changes to the property do not affect it.
     */
    public static final int MAJOR = detectMajor();

    public static int detectMajor() {

        String v = System.getProperty("java.version");

        return parseVersion(v);
    }

    /**
     * Falls back to 6 when the version string cannot be parsed.
     */
    public static int parseVersion(String version) {

        int n = parseMajorVersion(version);

        if (n == -1) {
            n = parseLeadingDigits(version);
        }

        if (n == -1) {

            n = 6;
        }
        return n;
    }

    /**
     * Collects digits up to the first non-digit: "9-ea" gives 9. A string starting with a
     * non-digit leaves an empty buffer, whose parse fails, so the method returns -1.
     */
    public static int parseLeadingDigits(String version) {

        int n = -1;

        try {
            StringBuilder digits = new StringBuilder();

            for (int index = 0; index < version.length(); ++index) {

                char ch = version.charAt(index);

                if (!Character.isDigit(ch)) {

                    break;
                }

                digits.append(ch);
            }

            n = Integer.parseInt(digits.toString());

        } catch (NumberFormatException exception) {

            n = -1;
        }

        return n;
    }

    /**
     * Handles both the legacy "1.x" scheme and the newer "x.y" scheme.
     */
    public static int parseMajorVersion(String version) {

        int n;

        try {

            // Splits on dots and underscores into at most three parts: "1.8.0_292" gives 8 and
            // "17.0.2" gives 17, while "9-ea" fails here and falls through to parseLeadingDigits.
            String[] parts = version.split("[._]", 3);

            n = Integer.parseInt(parts[0]);

            if (n == 1 && parts.length > 1) {

                n = Integer.parseInt(parts[1]);
            }
        } catch (NumberFormatException exception) {

            n = -1;
        }

        return n;
    }

    public static boolean isAtLeastJava9() {

        boolean success;

        if (MAJOR >= 9) {

            success = true;

        } else {

            success = false;
        }

        return success;
    }
}
